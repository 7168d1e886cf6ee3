/*
 * Counterpart of SpeechTextStartTask: when run it calls showIdle, returning the stored
 * SpeechTextView to its idle state.
 */
package com.caldario.sspoken.student.evaluate;

class SpeechTextStopTask implements Runnable {

    private final SpeechTextView textView;

    SpeechTextStopTask(SentenceSpeechView view, SpeechTextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.showIdle();
    }

    final SentenceSpeechView view;
}
