/*
 * Runnable that sets operateStatus to 10 and wakes the waiting thread; WordUrlLoadTask posts it
 * one second after finding an empty URL.
 */
package com.caldario.sspoken.student.speech;

class InvalidUrlRetryTask implements Runnable {
    final WordUrlLoadTask task;

    InvalidUrlRetryTask(WordUrlLoadTask wordUrlLoadTask) {
        this.task = wordUrlLoadTask;
    }

    @Override
    public void run() {
        task.view.operateStatus = 10;
        task.view.resumeWait();
    }
}
