package com.caldario.sspoken.student.evaluate;

/**
 * Reports maxScore through onScore; submitListener must be non-null when this runs.
 */
class NotifyEvaluatedTask implements Runnable {
    NotifyEvaluatedTask(SentenceEvaluateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.submitListener.onScore(controller.maxScore);
    }

    final SentenceEvaluateController controller;
}
