/*
 * Switches the current word view to its recording state, run on the handler.
 */
package com.caldario.sspoken.student.evaluate;

class StartSpeechRunnable implements Runnable {
    final UnitSpeechController controller;

    StartSpeechRunnable(UnitSpeechController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.speechView.getCurrentSpeech().showRecording();
    }
}
