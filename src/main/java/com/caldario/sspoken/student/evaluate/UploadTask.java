/*
 * Builds an UploadFileInfo for the recorder's sound path with a fresh UploadCallback and passes it
 * to uploadFile. The recorder is stored as the upload tag, which UploadCallback casts back to
 * update that recorder.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.bean.UploadFileInfo;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;

class UploadTask implements Runnable {

       @Override
       public void run() {
           UploadFileInfo uploadFileInfo = new UploadFileInfo(12121,  9999,recorder.getSoundPath(), new UploadCallback(this),
                   0, 0,"listener_spoken_work");
           uploadFileInfo.setUploadTag(recorder);
           uploadFileInfo.setTag(uploadFileInfo);
           postTask.controller.uploadFile(uploadFileInfo);
       }

       final UploadPostTask postTask;

       private final AnswerRecorder recorder;

       UploadTask(UploadPostTask postTask, AnswerRecorder answerRecorder) {
           super();
           this.postTask = postTask;
           recorder = answerRecorder;
       }
   }
