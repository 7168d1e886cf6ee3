package com.caldario.sspoken.student.evaluate;

/**
 * Calls onStop on the handler thread once the retries are used up.
 */
class ControllerCallTask implements Runnable {

        @Override
        public void run() {
            outer.onStop();
        }

        ControllerCallTask(BaseSpeechController controller) {
            super();
            outer = controller;
        }

        final BaseSpeechController outer;
    }
