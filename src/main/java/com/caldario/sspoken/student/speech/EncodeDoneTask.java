/*
 * Runnable that runs uploadRecord on the handler's thread with a result whose audio has been
 * re-encoded.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.sspoken.student.speech.result.SpeechResult;

class EncodeDoneTask implements Runnable {
    final EncodeTask task;
    private final SpeechResult result;

    EncodeDoneTask(EncodeTask encodeTask, SpeechResult speechResult) {
        this.task = encodeTask;
        this.result = speechResult;
    }

    @Override
    public void run() {
        task.view.uploadRecord(result);
    }
}
