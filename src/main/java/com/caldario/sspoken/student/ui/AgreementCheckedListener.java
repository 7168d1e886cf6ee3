/*
 * Handles the agreement checkbox on the purchase screen by enabling the next-step button only when
 * the chapter info has loaded. Otherwise, for status 302, it shows a warning.
 */
package com.caldario.sspoken.student.ui;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final BuySimulationActivity activity;

	AgreementCheckedListener(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// confirmed is set only by a successful chapter response, so the button stays locked until
		// then. The checkbox state is read from the view itself rather than from the isChecked
		// argument.
		if (activity.confirmed) {
			// 判断按钮是否可以点击
			if (!activity.agreeCheckBox.isChecked()) {
				activity.nextBuyButton
						.setBackgroundColor(Color.GRAY);
				activity.nextBuyButton.setEnabled(false);
			} else {
				activity.nextBuyButton.setEnabled(true);
				activity.nextBuyButton.setBackgroundResource(R.drawable.bottom);
			}
		} else {
			// 302 is the same status that BuyClickListener answers with the request_book_f
			// warning.
			if (activity.status == 302) {
				UiUtils.showWarningToast(activity, R.string.request_book_f);
			}
		}
	}

}
