/*
 * Runnable that returns the given SpeechTextView to idle with setIdle, so the change can be posted
 * to a handler.
 */
package com.caldario.sspoken.student.speech;

class TextViewStopTask implements Runnable {
    final SpeechView view;
    private final SpeechTextView textView;

    TextViewStopTask(SpeechView speechView, SpeechTextView speechTextView) {
        view = speechView;
        this.textView = speechTextView;
    }

    @Override
    public void run() {
        textView.setIdle();
    }
}
