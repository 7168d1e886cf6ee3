/*
 * Background job, run on the view's single-thread executor, that re-encodes a result's audio into
 * a new file in the same directory. It then deletes the source, points the result at the new path
 * and posts the result back to the handler for upload.
 */
package com.caldario.sspoken.student.speech;

import java.io.File;

import com.caldario.libs.utils.FileUtil;
import com.caldario.libs.utils.HashUtil;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioEncoder;
import com.caldario.sspoken.student.speech.result.SpeechResult;

class EncodeTask implements Runnable {
    final UnitSpeechView view;
    private final SpeechResult result;

    EncodeTask(UnitSpeechView unitSpeechView, SpeechResult speechResult) {
        this.view = unitSpeechView;
        this.result = speechResult;
    }

    @Override
    public void run() {
        // The new file's name is the hash of the full old path, so each source maps to its own
        // output beside it.
        File file = new File(new File(result.getAudioFile()).getParent(), HashUtil.hash(result.getAudioFile()));
        AudioEncoder encoder = new AudioEncoder(result.getAudioFile(), file.getAbsolutePath());
        encoder.encode();
        FileUtil.deleteFile(result.getAudioFile());
        
        // Done after deleteFile, because deleteFile still needs the old path from the result.
        result.setAudioFile(file.getAbsolutePath());
        Logger.debug(UnitSpeechView.MYTAG, "encode success:"+file.getAbsolutePath()+"    "+result.getAudioFile());
        
        view.handler.post(new EncodeDoneTask(this, result));
    }
}
