/*
 * Delivers a score and repeat count to the result listener's onRecordVolume from the handler's
 * thread.
 */
package com.caldario.sspoken.student.evaluate;

class ScoreCallbackRunnable implements Runnable {
    final UnitSpeechController controller;
    private final float score;
    private final int repeatIndex;

    ScoreCallbackRunnable(UnitSpeechController controller, float score, int repeatIndex) {
        this.controller = controller;
        this.score = score;
        this.repeatIndex = repeatIndex;
    }

    @Override
    public void run() {
        controller.resultListener.onRecordVolume(score, repeatIndex);
    }
}
