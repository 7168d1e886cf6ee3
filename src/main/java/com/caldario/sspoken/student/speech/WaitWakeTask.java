/*
 * Runnable that wakes the waiting thread; b posts it resultDelay ms after a score is shown.
 */
package com.caldario.sspoken.student.speech;

class WaitWakeTask implements Runnable {
    final UnitSpeechView view;

    WaitWakeTask(UnitSpeechView unitSpeechView) {
        this.view = unitSpeechView;
    }

    @Override
    public void run() {
        view.resumeWait();
    }
}
