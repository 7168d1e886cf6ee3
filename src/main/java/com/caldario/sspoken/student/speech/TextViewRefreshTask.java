/*
 * Runnable that calls refreshIcon on the given SpeechTextView, so the call can be posted to a
 * handler.
 */
package com.caldario.sspoken.student.speech;

class TextViewRefreshTask implements Runnable {
    final SpeechTextView view;

    TextViewRefreshTask(SpeechTextView speechTextView) {
        this.view = speechTextView;
    }

    @Override
    public void run() {
        view.refreshIcon();
    }
}
