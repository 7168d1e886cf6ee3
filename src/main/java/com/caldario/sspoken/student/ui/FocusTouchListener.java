/*
 * Moves focus back to the payment password field on every touch of the view this listener is
 * attached to.
 */
package com.caldario.sspoken.student.ui;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

	final BuySimulationActivity activity;

	FocusTouchListener(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Clearing focus before requesting it again forces a fresh focus change even if the field
		// already had focus.
		activity.paymentPwdView.clearFocus();
		activity.paymentPwdView.requestFocus();
		// Returning false leaves the touch unconsumed, so the touched view still gets its normal
		// handling.
		return false;
	}

}
