/*
 * Takes a new password typed twice and posts it with the account and phone from the Intent through
 * FormSubmitCallback. The two earlier recovery steps carry those values here as Intent extras.
 */
package com.caldario.sspoken.ui;

import android.view.View;
import android.widget.EditText;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the password recovery: the new password, typed twice, sent with the account and its
 * phone to common/find_password, which checks the phone and changes the password.
 */
public class NewPassWordActivity extends CWBaseActivity implements View.OnClickListener {

	private EditText passwordEdit;
	private EditText againEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.new_password;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.new_password_title));
	}

	@Override
	protected void findViews() {
		passwordEdit = (EditText) findViewById(R.id.newPassword);
		againEdit = (EditText) findViewById(R.id.newPasswordAgain);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.newPasswordSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Neither entry is trimmed, so spaces are part of the password and must match in both
		// fields.
		String password = passwordEdit.getText().toString();
		if (password.length() == 0) {
			showToast(R.string.new_password_empty);
			return;
		}
		// The match is exact and case-sensitive.
		if (!password.equals(againEdit.getText().toString())) {
			showToast(R.string.new_password_differ);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.findPasswordUrl);
		// ProtectionActivity copies every extra it got into this Intent, so the ACCOUNT from the
		// first step arrives here unchanged.
		params.put("userName", getIntent().getStringExtra(FindPassActivity.ACCOUNT));
		params.put("phone", getIntent().getStringExtra(ProtectionActivity.PHONE));
		params.put("password", password);
		// Success shows new_password_success and closes this screen.
		FormSubmitCallback.submit(this, params, R.string.new_password_success);
	}
}
