/*
 * Runnable that shows an EvaluateResult on the view for the controller's current sentence, passing
 * the fill-blank flag. It reads currentSentence when it runs, not when it is created.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;

class ShowEvaluateResultTask implements Runnable {

        @Override
        public void run() {
            controller.view.showResult(result, controller.currentSentence, controller.isFillBlank());
        }

        final SentenceEvaluateController controller;

        private final EvaluateResult result;

        ShowEvaluateResultTask(SentenceEvaluateController controller, EvaluateResult evaluateResult) {
            super();
            this.controller = controller;
            result = evaluateResult;
        }
    }
