/*
 * Reads the phone bound to the account and starts the Intent a subclass supplies through
 * createNextIntent. All of this screen's extras, ACCOUNT included, go with it, and the phone is
 * added under PHONE.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caldario.sspoken.student.R;

/**
 * Second step of the password recovery: the phone bound to the account, handed on with the account
 * to createNextIntent(), where the server checks both.
 */
public abstract class ProtectionActivity extends CWBaseActivity implements View.OnClickListener {

	/** String extra: the phone typed as the one bound to the account. */
	public static final String PHONE = "phone";

	private EditText phoneEdit;

	public abstract Intent createNextIntent();

	@Override
	protected int getLayoutId() {
		return R.layout.protection;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.protection_title));
	}

	@Override
	protected void findViews() {
		phoneEdit = (EditText) findViewById(R.id.protectionPhone);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.protectionNext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// putExtras copies everything this screen received, so the next step gets the account
		// without asking again. The phone is trimmed but not checked here, so an empty phone is
		// passed on as "".
		startActivity(createNextIntent().putExtras(getIntent())
				.putExtra(PHONE, phoneEdit.getText().toString().trim()));
		// Finishing drops this step from the back stack, like the first recovery step.
		finish();
	}
}
