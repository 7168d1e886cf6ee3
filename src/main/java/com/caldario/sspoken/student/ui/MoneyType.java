/*
 * Subclassing TypeToken records Money as the concrete type for Gson deserialization.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.Money;

class MoneyType extends com.google.gson.reflect.TypeToken<Money> {

	final BuySuccessActivity activity;

	MoneyType(BuySuccessActivity activity) {
		this.activity = activity;
	}

}
