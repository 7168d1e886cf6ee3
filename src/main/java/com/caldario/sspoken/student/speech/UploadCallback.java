/*
 * Upload listener that stores each finished recording's remote URL in the result's text. The URL
 * is the configured upload host plus the returned file name and ".mp3". When the upload belongs to
 * the last word, it triggers the final submission.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.core.config.HostConfig;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.speech.result.SpeechResult;
import com.caldario.base.net.upload.UploadListener;

class UploadCallback implements UploadListener {
    final UnitSpeechView view;

    UploadCallback(UnitSpeechView unitSpeechView) {
        this.view = unitSpeechView;
    }

    @Override
    public void onSuccess(Object tag, String fileName, String extra) {
        String url = HostConfig.get("uploadHost", "http://203.0.113.10:8081/listener_spoken_work/")+fileName+".mp3";
        SpeechResult result = (SpeechResult)tag;
        result.setText(url);
        Logger.debug(UnitSpeechView.MYTAG, "success url:" + url+"     index:"+result.getWordCount()+"     size:"+view.words.size());
        
        // wordCount is 1-based, so matching words.size() means the last word; earlier uploads only
        // store their URL.
        if(result.getWordCount() == view.words.size()){
            view.uploadResult(true);
        }
    }
    
    @Override
    public void onProgress(long current, long total, Object tag) {
    }
    
    @Override
    public void onFailure(int code, Object tag) {
    }
}
