/*
 * Closes the comment screen when the attached view is clicked.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CommentActivity activity;

	CloseClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
