/*
 * Re-enables line clicks on the view; EvaluateThread posts it to the handler when a pass ends with
 * a listener set.
 */
package com.caldario.sspoken.student.evaluate;

class EnableClickTask implements Runnable {

        @Override
        public void run() {
            thread.controller.view.setEnableClickLine(true);
        }

        EnableClickTask(EvaluateThread thread) {
            super();
            this.thread = thread;
        }

        final EvaluateThread thread;
    }
