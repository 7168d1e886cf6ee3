/*
 * Ends a recording window: it runs lastTime + 1000 ms after recording starts, returns the current
 * word view to idle if still recording (operateStatus 2), and always stops the engine.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;

class AudioDurationRunnable implements Runnable {
    final UnitSpeechController controller;

    AudioDurationRunnable(UnitSpeechController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.info("speechviewcontroler", "audioDuration:" + controller.lastTime);
        if (controller.operateStatus == 2) {
            controller.speechView.getCurrentSpeech().showIdle();
        }
        controller.speechEngine.stop();
    }
}
