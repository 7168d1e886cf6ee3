/*
 * Collects the user's feedback text and posts it together with the user's id. An empty or blank
 * entry is refused with a toast before any request is built. onClick reads contentEdit, so it
 * relies on findViews having set it.
 */
package com.caldario.sspoken.ui;

import android.view.View;
import android.widget.EditText;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's feedback, sent with the user's id to common/feedback.
 */
public class ReactionActivity extends CWBaseActivity implements View.OnClickListener {

	private EditText contentEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.reaction;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.reaction_title));
	}

	@Override
	protected void findViews() {
		contentEdit = (EditText) findViewById(R.id.reactionContent);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.reactionSend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming first means text made only of spaces counts as empty: "   " becomes "" with
		// length 0.
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			showToast(R.string.reaction_empty);
			return;
		}
		// The request is described as a plain map, where action names the endpoint and the other
		// keys are form fields. FormSubmitCallback.submit sends it and is given the string to show
		// on success.
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.feedbackUrl);
		params.put("uid", String.valueOf(getUserInfo().getUserId()));
		params.put("content", content);
		FormSubmitCallback.submit(this, params, R.string.reaction_success);
	}
}
