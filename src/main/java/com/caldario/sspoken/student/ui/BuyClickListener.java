/*
 * Runs the buy button on the purchase screen: it buys directly when the balance covers the chapter
 * price, otherwise it reports a shortfall.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;

class BuyClickListener implements View.OnClickListener {

	final BuySimulationActivity activity;

	BuyClickListener(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean agree = activity.agreeCheckBox.isChecked();
		// An unticked agreement makes the click do nothing, as do a status other than 0 or 302 and
		// a balance or chapter that has not loaded yet.
		if (agree) {

			if (activity.status == 0) {

				// Both values come from separate requests, so either may still be null. Example:
				// amount 10 and price 8 submits the purchase; amount 5 and price 8 shows no_price.
				if (activity.money != null && activity.bookChapter != null) {
					// 需要判断是否余额不足。
					if (activity.money.getAmount() >= activity.bookChapter
							.getPrice()) {

						// 余额充足，这里直接购买。

						activity.submitPurchase();
					} else {
						// 需要充值。

						activity.workNameView
								.setText(activity
										.getString(R.string.no_price));
					}
				}

			} else if (activity.status == 302) {
				// For 302 the warning appears both as a toast and in the work name text.
				UiUtils.showWarningToast(activity, R.string.request_book_f);
				activity.workNameView.setText(activity
						.getString(R.string.request_book_f));
			}
		}
	}

}
