/*
 * Runnable that calls the controller's onStop; postRetry posts it once the retry limit is reached.
 */
package com.caldario.sspoken.student.evaluate;

class ControllerCallTask implements Runnable {

        @Override
        public void run() {
            controller.onStop();
        }

        ControllerCallTask(BaseSpeechController controller) {
            super();
            this.controller = controller;
        }

        final BaseSpeechController controller;
    }
