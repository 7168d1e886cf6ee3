/*
 * Receives the chapter price lookup for the purchase screen and records its result code in
 * activity.status. On success it unlocks buying; on failure it disables buying. Either way, a
 * balance fetch follows.
 */
package com.caldario.sspoken.student.ui;

import android.graphics.Color;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BookChapter;

class BookChapterCallback extends HttpCallback {

	final BuySimulationActivity activity;

	BookChapterCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		Logger.debug("BuySimulationActivity", "resultCode=" + resultCode + " msg=" + msg + " data"
				+ data);
		// status is read later by AgreementCheckedListener and BuyClickListener, which treat 0 as
		// buyable and 302 as a warning case.
		activity.status = resultCode;
		if (resultCode == 0) {
			activity.confirmed = true;
			activity.bookChapter = (BookChapter) data;
			activity.showBookInfo();
		} else {
			activity.confirmed = false;
			activity.noBuyPriceView.setText(msg);

			activity.nextBuyButton.setBackgroundColor(Color.GRAY);
			activity.nextBuyButton.setEnabled(false);

		}
		// The balance is requested only after the chapter reply, on both branches, so
		// MoneyCallback runs after status and confirmed are set. onError makes no such call.
		activity.fetchBalance();

	}

	@Override
	public void onError(int errorType) {
		Logger.debug("BuySimulationActivity", "errorType=" + errorType);
		// Clearing confirmed keeps AgreementCheckedListener from enabling the buy button.
		activity.confirmed = false;

	}

};
