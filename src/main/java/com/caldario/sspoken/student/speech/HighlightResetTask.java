/*
 * Runnable that redraws the current word in grey with score 0 on the visible card, clearing an
 * earlier highlight.
 */
package com.caldario.sspoken.student.speech;

import android.graphics.Color;

class HighlightResetTask implements Runnable {
    final UnitSpeechView view;

    HighlightResetTask(UnitSpeechView unitSpeechView) {
        this.view = unitSpeechView;
    }

    @Override
    public void run() {
        view.normalHolder.speechView.setWord(view.currentWord, Color.rgb(0x88, 0x88, 0x88), 0, true, 0.0F);
    }
}
