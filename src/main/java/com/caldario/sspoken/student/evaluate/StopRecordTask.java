/*
 * Ends a recording once the window startRecording scheduled has passed: if the status is still 2
 * the line's recording display is stopped, and the engine is stopped either way.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.evaluate.ent.Sentence;

class StopRecordTask implements Runnable {

    final SentenceEvaluateController controller;
    private final Sentence sentence;

    StopRecordTask(SentenceEvaluateController controller, Sentence sentence) {
        this.controller = controller;
        this.sentence = sentence;
    }

    @Override
    public void run() {
        Logger.info("speechviewcontroler", "audioDuration:" + controller.lastTime);
        if (controller.operateStatus == 2) {
            controller.view.stopRecord(sentence);
        }
        controller.engine.stop();
    }
}
