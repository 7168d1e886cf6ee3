/*
 * Hands an evaluation result to the speech view from the handler's thread.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;

class ShowResultRunnable implements Runnable {
    final UnitSpeechController controller;
    private final EvaluateResult result;

    ShowResultRunnable(UnitSpeechController controller, EvaluateResult result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void run() {
        controller.speechView.showResult(result);
    }
}
