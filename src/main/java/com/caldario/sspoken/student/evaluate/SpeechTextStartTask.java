/*
 * Runnable that puts the SpeechTextView it was built with into its playing state by calling
 * showPlaying.
 */
package com.caldario.sspoken.student.evaluate;

class SpeechTextStartTask implements Runnable {
    private final SpeechTextView textView;

    SpeechTextStartTask(SentenceSpeechView view, SpeechTextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.showPlaying();
    }

    final SentenceSpeechView view;
}
