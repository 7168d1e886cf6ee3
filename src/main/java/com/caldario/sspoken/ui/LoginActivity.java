/*
 * Collects a user name and password and sends them to the login URL through AsyncHttpRequest,
 * asking for the reply as a UserInfo. The saved accounts from UserDao fill a drop-down, and
 * picking one fills both fields. One onClick tells the buttons and the drop-down rows apart by tag
 * and id. On success onLoginSuccess stores the typed password on the user, saves it as the
 * logged-in user and moves to the main screen.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.ServerConfig;
import com.caldario.sspoken.widget.SlideUpDownView;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen: user name and password, a drop-down of the saved accounts, and links to the
 * school application (getCitySelectIntent) and the password recovery. login() posts to common/login;
 * LoginCallback hands a user to onLoginSuccess, which saves it and opens getMainIntent().
 */
public abstract class LoginActivity extends CWBaseActivity implements View.OnClickListener {

	EditText userNameEdit;
	EditText passwordEdit;
	/** The view the keyboard is hidden from on the IME action. */
	View inputView;
	/** The saved accounts; its Boolean tag tells whether it is open. */
	SlideUpDownView slideView;
	/** The saved account picked last. */
	UserInfo loginUserInfo;
	/** The typed name is still the picked saved account's. */
	boolean selectedUser;
	AsyncHttpRequest loginRequest;

	public abstract Intent getMainIntent();

	public abstract Intent getCitySelectIntent();

	@Override
	protected int getLayoutId() {
		return R.layout.login;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.login_title));
	}

	@Override
	protected void findViews() {
		userNameEdit = (EditText) findViewById(R.id.loginUserName);
		passwordEdit = (EditText) findViewById(R.id.loginPassword);
		// The keyboard is hidden from the password field, since that is where an IME action or the
		// login button leaves focus.
		inputView = passwordEdit;
		slideView = (SlideUpDownView) findViewById(R.id.savedUsers);
	}

	@Override
	protected void bindListeners() {
		userNameEdit.addTextChangedListener(new LoginTextWatcher(this));
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.showSavedUsers).setOnClickListener(this);
		findViewById(R.id.citySelect).setOnClickListener(this);
		findViewById(R.id.findPass).setOnClickListener(this);
	}

	/** One row per saved account in the drop-down; a row's tag is its user. */
	@Override
	protected void loadData() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// This runs in initData, after findViews, so slideView is already set.
		for (UserInfo user : UserDao.getUsers()) {
			TextView row = (TextView) inflater.inflate(R.layout.saved_user_item, slideView, false);
			row.setText(user.getUserName());
			// Rows have no id handled in onClick, so the UserInfo tag is how a row click is
			// recognised.
			row.setTag(user);
			row.setOnClickListener(this);
			slideView.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is checked before the ids, so a saved-account row never falls through to the
		// button branches.
		if (v.getTag() instanceof UserInfo) {
			loginUserInfo = (UserInfo) v.getTag();
			userNameEdit.setText(loginUserInfo.getUserName());
			passwordEdit.setText(loginUserInfo.getPassword());
			toggleSavedUsers();
		} else if (v.getId() == R.id.showSavedUsers) {
			toggleSavedUsers();
		} else if (v.getId() == R.id.loginButton) {
			hideSoftInput(inputView);
			login();
		} else if (v.getId() == R.id.citySelect) {
			startActivity(getCitySelectIntent());
		} else if (v.getId() == R.id.findPass) {
			// The recovery screen is named by class: the app's package name followed by
			// ".ui.FindPassActivity".
			startActivity(new Intent().setClassName(this, getPackageName() + ".ui.FindPassActivity"));
		}
	}

	private void toggleSavedUsers() {
		// slideView has no tag at first, which reads as false, so the first toggle slides the list
		// down and tags it true.
		boolean open = getBooleanTag(slideView);
		if (open) {
			slideView.slideUp();
		} else {
			slideView.slideDown();
		}
		slideView.setTag(!open);
	}

	/** Posts the typed account to common/login; an empty field is refused with a message. */
	void login() {
		String userName = userNameEdit.getText().toString().trim();
		// The password is not trimmed, so spaces count as part of it, while the user name is
		// trimmed.
		String password = passwordEdit.getText().toString();
		if (userName.length() == 0 || password.length() == 0) {
			showToast(R.string.login_empty);
			return;
		}
		// While loginRequest is set, further taps send nothing, so a double tap can't start two
		// logins.
		if (loginRequest != null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.loginUrl);
		params.put("userName", userName);
		params.put("password", password);
		loginRequest = new AsyncHttpRequest(params, new LoginCallback(this));
		// The reply is asked for as a UserInfo, the type onLoginSuccess receives.
		loginRequest.setResultType(UserInfo.class);
		showProgress(R.string.login_progress);
		loginRequest.execute();
	}

	void onLoginSuccess(UserInfo user) {
		// The password comes from the field because the server's UserInfo may not carry it. The
		// saved account can then refill both fields later.
		user.setPassword(passwordEdit.getText().toString());
		saveLoginUser(user);
		startActivity(getMainIntent());
		finish();
	}
}
