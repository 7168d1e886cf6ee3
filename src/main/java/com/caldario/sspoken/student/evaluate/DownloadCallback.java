/*
 * HTTP callback for downloadAudio. On success it renames the downloaded file, whose path arrives
 * as the response tag, onto the completion-marker file. Progress, cancel and failure do nothing.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.http.HttpResponse;
import com.caldario.libs.utils.Logger;

import java.io.File;

class DownloadCallback extends HttpCallback {

        @Override
        public void onProgress(long completed, long total, Object bean) {
        }

        @Override
        public void onCancel(HttpResponse response) {
        }

        @Override
        public void onFailure(int statusCode, HttpResponse response) {
        }

        @Override
        public void onSuccess(HttpResponse response) {
            String basePath = response.getTag().toString();
            File tempFile = new File(basePath);
            // The marker exists only after this rename succeeds, so downloadAudio keeps requesting
            // the URL until it does.
            tempFile.renameTo(file);
            Logger.d("debug", "url:" + file.getAbsolutePath());
        }

        final BaseSpeechController controller;

        private final File file;

        DownloadCallback(BaseSpeechController controller, File completeFile) {
            this.controller = controller;
            file = completeFile;
        }
    }
