package com.caldario.sspoken.student.evaluate;

/**
 * Runnable that puts the given text view into its playing state.
 */
class SpeechTextStartTask implements Runnable {
    private final SpeechTextView textView;

    SpeechTextStartTask(SentenceSpeechView outer, SpeechTextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.showPlaying();
    }

    final SentenceSpeechView outer;
}
