/*
 * Runnable that shows a toast for a string resource id; showToast posts it to the handler so that
 * work off the UI thread can report errors.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.libs.widget.ToastUtils;

class ToastTask implements Runnable {
    final UnitSpeechView view;
    private final int messageId;

    ToastTask(UnitSpeechView unitSpeechView, int msgId) {
        this.view = unitSpeechView;
        this.messageId = msgId;
    }

    @Override
    public void run() {
        ToastUtils.makeText(view.getContext(), messageId).show();
    }
}
