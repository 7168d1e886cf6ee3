/*
 * Runnable that passes repeatCount to the callback's onCount; reportProgress posts it only when a
 * callback is set.
 */
package com.caldario.sspoken.student.speech;

class ProgressUpdateTask implements Runnable {
    final UnitSpeechView view;

    ProgressUpdateTask(UnitSpeechView unitSpeechView) {
        this.view = unitSpeechView;
    }

    @Override
    public void run() {
        view.callback.onCount(view.repeatCount);
    }
}
