/*
 * Scrolls the speech view to the controller's current word; it reads currentIndex when it runs on
 * the handler, not when it is posted.
 */
package com.caldario.sspoken.student.evaluate;

class AnimateToRunnable implements Runnable {
    final RepeatPlayThread thread;

    AnimateToRunnable(RepeatPlayThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.controller.speechView
                .animTo(thread.controller.currentIndex);
    }
}
