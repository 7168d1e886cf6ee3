/*
 * Runnable that switches the given SpeechTextView to its playing state with setPlaying, so the
 * change can be posted to a handler.
 */
package com.caldario.sspoken.student.speech;

class TextViewStartTask implements Runnable {
    final SpeechView view;
    private final SpeechTextView textView;

    TextViewStartTask(SpeechView speechView, SpeechTextView textView) {
        view = speechView;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setPlaying();
    }
}
