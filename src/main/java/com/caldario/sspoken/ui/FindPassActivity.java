/*
 * Asks for an account, refuses one that is empty after trimming, and passes the account to the
 * screen a subclass supplies through getProtectionIntent, under ACCOUNT.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caldario.sspoken.student.R;

/**
 * First step of the password recovery: the account, handed on to getProtectionIntent().
 */
public abstract class FindPassActivity extends CWBaseActivity implements View.OnClickListener {

	/** String extra: the account whose password is reset. */
	public static final String ACCOUNT = "account";

	private EditText accountEdit;

	public abstract Intent getProtectionIntent();

	@Override
	protected int getLayoutId() {
		return R.layout.find_pass;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.find_pass_title));
	}

	@Override
	protected void findViews() {
		accountEdit = (EditText) findViewById(R.id.findPassAccount);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.findPassNext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String account = accountEdit.getText().toString().trim();
		if (account.length() == 0) {
			showToast(R.string.find_pass_account_empty);
			return;
		}
		// The trimmed account goes into the Intent. The next screens read it back through
		// FindPassActivity.ACCOUNT.
		startActivity(getProtectionIntent().putExtra(ACCOUNT, account));
		// Finishing drops this step from the back stack, so going back from the next step does not
		// land here.
		finish();
	}
}
