/*
 * Receives the balance for the purchase screen and refreshes the buy state once a balance arrives.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.Money;

class MoneyCallback extends HttpCallback {
	final BuySimulationActivity activity;

	MoneyCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorType) {
		// Failing to load the balance also clears confirmed, which keeps the agreement checkbox
		// from enabling the buy button.
		Logger.debug("BuySimulationActivity", "errorType=" + errorType);
		activity.confirmed = false;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		Logger.debug("BuySimulationActivity", "resultCode:" + resultCode + "     MSG:" + msg);
		Logger.debug("BuySimulationActivity", "data=" + data);
		// The result code is only logged. Any non-null data is cast to Money and stored, and a
		// null body leaves the previous balance in place.
		if (data != null) {
			activity.money = (Money) data;
			activity.updateBuyState();
		}

	}

};
