package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retry resubmits the purchase without checking the balance again.
 */
class PurchaseRetryCallback implements RetryHandler {

    final BuySimulationActivity activity;

    PurchaseRetryCallback(BuySimulationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void retry() {
        activity.submitPurchase();
    }
}
