/*
 * Shows the string resource as a toast with the controller's context; showToast posts it so it
 * runs on the handler's thread.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.widget.ToastUtils;

class ShowToastTask implements Runnable {
    private final int resId;

    ShowToastTask(BaseSpeechController controller, int msgId) {
        super();
        this.controller = controller;
        resId = msgId;
    }

    @Override
    public void run() {
        ToastUtils.makeText(controller.context, resId).show();
    }

    final BaseSpeechController controller;
}
