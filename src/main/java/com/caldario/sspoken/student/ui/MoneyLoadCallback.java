/*
 * Loads the balance for the purchase success screen and displays it. On a request error it builds
 * a Money object locally and displays that instead.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.Money;

class MoneyLoadCallback extends HttpCallback {

	final BuySuccessActivity activity;

	MoneyLoadCallback(BuySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {

		Logger.debug("BuySuccessActivity", "resultCode=" + resultCode + " msg=" + msg + " data="
				+ data);

		// A null body sets money to null, and then nothing is shown.
		activity.money = (Money) data;

		if (activity.money != null) {
			activity.showBalance();
		}

	}

	@Override
	public void onError(int errorType) {
		Logger.debug("BuySuccessActivity", "errorType=" + errorType);

		// The error path still reaches showBalance, using a locally created Money with its amount
		// and paypwd flag set here.
		activity.money = new Money();
		activity.money.setAmount(8);
		activity.money.setPaypwd(true);

		if (activity.money != null) {
			activity.showBalance();
		}
	}

};
