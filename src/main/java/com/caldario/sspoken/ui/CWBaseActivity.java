/*
 * Base activity for every screen. onCreate builds the screen through a fixed chain of hooks that
 * do nothing by default, and subclasses override only the ones they need. It also holds the shared
 * helpers: title text, go-back handling, the logged-in user, toasts, a reused progress dialog and
 * hiding the keyboard.
 */
package com.caldario.sspoken.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.utils.PreferencesUtils;
import com.caldario.libs.widget.CWProgressDialog;
import com.caldario.sspoken.application.LSBApplication;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.callback.RefreshCallback;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;

/**
 * Base of the app's screens. onCreate runs the hooks in one fixed order that every subclass relies on:
 * preCreate; setContentView(getLayoutId()); the title bar (goBack, titleText); onInitData; initViews
 * (by default findViews, initEvent, bindListeners); readIntentData; initData (by default init,
 * loadData); reloadData. onResume runs onResumeData.
 */
public class CWBaseActivity extends FragmentActivity {

	/** Int extra put by startActivityWithBack: the started screen has one to go back to. */
	public static final String GO_BACK = "GO_BACK";

	/** Key suffix (after the package name) of the saved user's id in the preferences. */
	public static final String USER_ID_KEY = "_USER_ID";

	/**
	 * Set first thing in onCreate, so all the hooks can use it.
	 */
	protected Context context;

	private TextView titleView;

	/** Set by setRefreshCallback: what the goBack view does instead of finish(). */
	RefreshCallback goBackListener;

	private CWProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preCreate();
		// A subclass that keeps the default 0 gets no layout, and every findViewById below then
		// returns null.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		// Null when the layout has no titleText view. setTitleText then does nothing.
		titleView = (TextView) findViewById(R.id.titleText);
		View goBackView = findViewById(R.id.goBack);
		// The back listener is bound only when the layout has a goBack view.
		if (goBackView != null) {
			goBackView.setOnClickListener(new BackClickListener(this));
		}
		// The order matters: views are found before the Intent is read, and data is loaded last,
		// so the hooks can use what the earlier hooks set up.
		onInitData();
		initViews();
		readIntentData();
		initData();
		reloadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeData();
	}

	public void preCreate() {
	}

	protected int getLayoutId() {
		return 0;
	}

	public void onInitData() {
	}

	protected void initViews() {
		findViews();
		initEvent();
		bindListeners();
	}

	protected void findViews() {
	}

	protected void initEvent() {
	}

	protected void bindListeners() {
	}

	protected void readIntentData() {
	}

	protected void initData() {
		init();
		loadData();
	}

	protected void init() {
	}

	protected void loadData() {
	}

	protected void reloadData() {
	}

	protected void onResumeData() {
	}

	public void setTitleText(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * The go-back handler of this screen (the goBack view calls it through onGoBack). Its
	 * implementors answer either onBack or onRefresh.
	 */
	public void setRefreshCallback(RefreshCallback callback) {
		goBackListener = callback;
	}

	void onGoBack() {
		// onBack is called before onRefresh, and both go to the callback given to
		// setRefreshCallback.
		goBackListener.onBack();
		goBackListener.onRefresh();
	}

	/** The logged-in user, held by the Application. */
	public UserInfo getUserInfo() {
		return ((LSBApplication) getApplication()).getUserInfo();
	}

	/**
	 * Makes the user the logged-in one: saved for the next start (UserDao and its id in the
	 * preferences), held by the Application, and its token sent with the requests.
	 */
	protected void saveLoginUser(UserInfo user) {
		UserDao.saveUser(user);
		// The key joins the package name with USER_ID_KEY. For a package p it is "p_USER_ID".
		PreferencesUtils.putLong(getPackageName() + USER_ID_KEY, user.getUserId());
		((LSBApplication) getApplication()).setUserInfo(user);
		// The request token is replaced only when the user has one, so a user with a null token
		// leaves the earlier token in place.
		if (user.getToken() != null) {
			AsyncHttpRequest.setToken(user.getToken());
		}
	}

	/** The view's Boolean tag, false when it has none. */
	public boolean getBooleanTag(View view) {
		Object tag = view.getTag();
		// Any tag that is not a Boolean, null included, reads as false.
		return tag instanceof Boolean && (Boolean) tag;
	}

	public void startActivityWithBack(Intent intent, int goBack) {
		intent.putExtra(GO_BACK, goBack);
		startActivity(intent);
	}

	public void showToast(int resId) {
		UiUtils.showToastById(this, resId);
	}

	public void showProgress(int resId) {
		// One dialog is made the first time and reused after that. Later calls only change its
		// message.
		if (progressDialog == null) {
			progressDialog = new CWProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(resId);
		// The dialog is not shown while the activity is finishing, and it is not shown a second
		// time while it is already up.
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard with no special flags. The view only supplies the window
		// token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
