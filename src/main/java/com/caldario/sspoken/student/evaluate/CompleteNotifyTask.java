package com.caldario.sspoken.student.evaluate;

/**
 * Posted to the handler when a pass ends, to call submitListener.onPlayAllComplete. It is skipped when no
 * listener is set.
 */
class CompleteNotifyTask implements Runnable {
    CompleteNotifyTask(EvaluateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.controller.submitListener != null) {
            thread.controller.submitListener.onPlayAllComplete();
        }
    }

    final EvaluateThread thread;
}
