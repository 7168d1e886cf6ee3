/*
 * Posted when the word sequence finishes without a stop: it reports the average score, lets the
 * user click words again and refreshes the result list.
 */
package com.caldario.sspoken.student.evaluate;

class CompleteRunnable implements Runnable {
    final RepeatPlayThread thread;

    CompleteRunnable(RepeatPlayThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.controller.resultListener.onScore(thread.controller
                .getAverageScore());
        thread.controller.speechView.enableClick();
        thread.controller.refreshWordList();
    }
}
