package com.caldario.sspoken.student.evaluate;

/**
 * Reports maxScore through onScore; submitListener must be non-null when this runs.
 */
class NotifyEvaluatedTask implements Runnable {
    NotifyEvaluatedTask(SentenceEvaluateController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.submitListener.onScore(outer.maxScore);
    }

    final SentenceEvaluateController outer;
}
