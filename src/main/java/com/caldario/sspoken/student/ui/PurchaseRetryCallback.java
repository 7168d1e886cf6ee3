/*
 * Retries a failed purchase by sending the purchase request again through submitPurchase.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class PurchaseRetryCallback implements RetryListener {

    final BuySimulationActivity activity;

    PurchaseRetryCallback(BuySimulationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.submitPurchase();
    }
}
