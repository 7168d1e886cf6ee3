/*
 * Handles clicks on the goBack view of a CWBaseActivity. With a goBackListener set it calls
 * onGoBack, otherwise it finishes the activity; clicks on other views do nothing.
 */
package com.caldario.sspoken.ui;

import android.view.View;

import com.caldario.sspoken.student.R;

class BackClickListener implements View.OnClickListener{

	final CWBaseActivity activity;
	
	BackClickListener(final CWBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.goBack) {
			if (activity.goBackListener != null) {
				activity.onGoBack();
			} else {
				activity.finish();
			}
		}
	}
}
