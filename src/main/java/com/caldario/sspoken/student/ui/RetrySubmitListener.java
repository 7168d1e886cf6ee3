/*
 * Serves as the resubmit button of the dialog that SubmitCallback shows for an error result code.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class RetrySubmitListener implements android.content.DialogInterface.OnClickListener {

    final SubmitCallback submitCallback;

    RetrySubmitListener(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the callback's field. The button index is ignored, and
        // submitAnswers runs again on every click.
        submitCallback.activity.submitAnswers();
    }
}
