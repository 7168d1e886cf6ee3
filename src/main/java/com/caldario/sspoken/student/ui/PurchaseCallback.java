/*
 * Handles the purchase reply: the failure message is shown in red, or the success screen opens
 * carrying the work item and chapter.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.graphics.Color;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;

class PurchaseCallback extends HttpCallback {

	final BuySimulationActivity activity;

	PurchaseCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		Logger.debug("BuySimulationActivity", "resultCode=" + resultCode + " msg=" + msg + " data="
				+ data);
		// Only codes 1 and 0 are handled. Any other code, like onError, leaves the screen
		// unchanged.
		if (resultCode == 1) {
			activity.workNameView.setText(msg);
			activity.workNameView.setTextColor(Color.RED);
		} else if (resultCode == 0) {
			Intent successIntent = new Intent();
			successIntent.setClass(activity, BuySuccessActivity.class);
			successIntent.putExtra("workItem", activity.workItem);
			successIntent.putExtra("bookChapter", activity.bookChapter);
			// Request code 101 identifies this launch when the success screen returns its result.
			activity.startActivityForResult(successIntent, 101);
		}
	}

	@Override
	public void onError(int errorType) {

	}

};
