package com.caldario.sspoken.student.evaluate;

/**
 * Posted to the handler when a pass ends, to call submitListener.onPlayAllComplete. It is skipped when no
 * listener is set.
 */
class CompleteNotifyTask implements Runnable {
    CompleteNotifyTask(EvaluateThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.outer.submitListener != null) {
            outer.outer.submitListener.onPlayAllComplete();
        }
    }

    final EvaluateThread outer;
}
