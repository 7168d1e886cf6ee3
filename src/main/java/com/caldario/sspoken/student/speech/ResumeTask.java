/*
 * Runnable that calls resumeWait; retryRate posts it with a delay to wake the waiting thread.
 */
package com.caldario.sspoken.student.speech;

class ResumeTask implements Runnable {
    final UnitSpeechView view;

    ResumeTask(UnitSpeechView unitSpeechView) {
        this.view = unitSpeechView;
    }

    @Override
    public void run() {
        view.resumeWait();
    }
}
