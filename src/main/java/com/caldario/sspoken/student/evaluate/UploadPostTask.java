/*
 * Runs on the submitRecorder executor and only posts an UploadTask for its recorder to the
 * controller's handler, so the upload starts from the handler's thread.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;

class UploadPostTask implements Runnable {

        @Override
        public void run() {
            controller.handler.post(new UploadTask(this, recorder));
        }

        final BaseSpeechController controller;

        private final AnswerRecorder recorder;

        UploadPostTask(BaseSpeechController controller, AnswerRecorder answerRecorder) {
            super();
            this.controller = controller;
            recorder = answerRecorder;
        }
    }
