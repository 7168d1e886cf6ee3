/*
 * Runnable that repaints the current word on the visible card after a successful rating, using the
 * level colour and the result's best score.
 */
package com.caldario.sspoken.student.speech;

import android.graphics.Color;

import com.caldario.sspoken.student.speech.result.SpeechResult;

class ScoreDisplayTask implements Runnable {
    final UnitSpeechView view;
    private final int color;
    private final SpeechResult result;

    /**
     * The color field holds the colour from getScoreColor. The number shown comes from result.
     */
    ScoreDisplayTask(UnitSpeechView unitSpeechView, int color, SpeechResult speechResult) {
        this.view = unitSpeechView;
        this.color = color;
        this.result = speechResult;
    }

    @Override
    public void run() {
        // The score text is always grey; only the word itself takes the level colour.
        view.normalHolder.speechView.setScoreColor(Color.rgb(0x99, 0x99, 0x99));
        view.normalHolder.speechView.setWord(view.currentWord, color, Color.rgb(0x99, 0x99, 0x99), true, result.getScore());
    }
}
