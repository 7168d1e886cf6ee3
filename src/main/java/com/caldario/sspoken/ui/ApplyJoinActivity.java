/*
 * Collects a name and a phone for the school chosen earlier and posts them through
 * FormSubmitCallback. The school's name is only shown on screen. Its id comes from the Intent and
 * goes into the request. Both fields are trimmed and checked before anything is sent.
 */
package com.caldario.sspoken.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.ServerConfig;
import com.caldario.sspoken.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The application to join the school picked on the school select screen: the student's name and
 * phone, sent to common/apply_join.
 */
public class ApplyJoinActivity extends CWBaseActivity implements View.OnClickListener {

	/** Int extra: the picked school's id. */
	public static final String SCHOOL_ID = "schoolId";
	/** String extra: the picked school's name. */
	public static final String SCHOOL_NAME = "schoolName";

	private EditText nameEdit;
	private EditText phoneEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.apply_join;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.apply_join_title));
	}

	@Override
	protected void findViews() {
		nameEdit = (EditText) findViewById(R.id.applyName);
		phoneEdit = (EditText) findViewById(R.id.applyPhone);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.applySubmit).setOnClickListener(this);
	}

	/**
	 * CWBaseActivity calls this after initViews, so the layout is already set when the applySchool
	 * text is looked up here.
	 */
	@Override
	protected void readIntentData() {
		((TextView) findViewById(R.id.applySchool)).setText(getIntent().getStringExtra(SCHOOL_NAME));
	}

	/** An empty name or a phone that is neither a mobile nor a landline number is refused. */
	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces counts as empty.
		if (name.length() == 0) {
			showToast(R.string.apply_name_empty);
			return;
		}
		if (!UiUtils.isValidPhone(phone)) {
			showToast(R.string.apply_phone_error);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.applyJoinUrl);
		// With no SCHOOL_ID extra, getIntExtra falls back to 0, and the request is sent with
		// schoolId "0".
		params.put("schoolId", String.valueOf(getIntent().getIntExtra(SCHOOL_ID, 0)));
		params.put("name", name);
		params.put("phone", phone);
		// FormSubmitCallback shows apply_success and closes this screen on result code 0. On any
		// other code it shows the server's message and leaves the form as typed.
		FormSubmitCallback.submit(this, params, R.string.apply_success);
	}
}
