/*
 * Closes the purchase success screen when the attached view is clicked.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final BuySuccessActivity activity;

	FinishClickListener(BuySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
