/*
 * Listener for one recorder upload. A failure re-submits through uploadFile until the upload count
 * exceeds 2, then reports onUploadFailed with reason 2. Success builds the playback URL and stores
 * it on the recorder before calling onUploadSuccess.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.core.config.HostConfig;
import com.caldario.base.net.upload.UploadListener;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.UploadFileInfo;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;

class UploadCallback implements UploadListener {

        @Override
        public void onProgress(long sent, long total, Object bean) {
        }

        @Override
        public void onFailure(int statusCode, Object bean) {
            UploadFileInfo uploadFileInfo = (UploadFileInfo) bean;
            // Each failure at count 2 or below increments the count and re-submits the same
            // UploadFileInfo, so this listener also handles the next attempt.
            if (uploadFileInfo.getUploadCount() > 2) {
                AnswerRecorder recorder = (AnswerRecorder) uploadFileInfo.getUploadTag();
                task.postTask.controller.onUploadFailed(recorder, 2);
            } else {
                uploadFileInfo.setUploadCount(uploadFileInfo.getUploadCount() + 1);
                task.postTask.controller.uploadFile(uploadFileInfo);
            }
        }

        @Override
        public void onSuccess(Object bean, String remoteUrl, String info) {
            // The host comes from the HostConfig key uploadHost, falling back to the default given
            // here. The remote name is appended directly with an .mp3 suffix, so the host string
            // must carry the trailing separator.
            String url = HostConfig.get("uploadHost", "http://203.0.113.10:8081/listener_spoken_work/") + remoteUrl + ".mp3";
            UploadFileInfo uploadFileInfo = (UploadFileInfo) bean;
            AnswerRecorder recorder = (AnswerRecorder) uploadFileInfo.getUploadTag();
            recorder.setSoundUrl(url);
            task.postTask.controller.onUploadSuccess(recorder);
            Logger.d("SpeechControler", "success url:" + url);
        }

        UploadCallback(UploadTask task) {
            super();
            this.task = task;
        }

        final UploadTask task;
    }
