package com.caldario.sspoken.student.evaluate;

/**
 * Reports maxScore through onProgress; submitListener must be non-null when this runs.
 */
class NotifyEvaluatedTask implements Runnable {
    NotifyEvaluatedTask(SentenceEvaluateController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.submitListener.onProgress(outer.maxScore);
    }

    final SentenceEvaluateController outer;
}
