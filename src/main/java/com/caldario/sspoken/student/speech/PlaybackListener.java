/*
 * Player callback that chains the two clips of a replay. After a clicked word's audio finishes, it
 * starts the student's recording for playingIndex; when that recording finishes, it posts a reset.
 * A completion with neither flag set wakes the waiting thread instead.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.callback.AudioPlayCallback;

class PlaybackListener implements AudioPlayCallback {
    final UnitSpeechView view;

    PlaybackListener(UnitSpeechView unitSpeechView) {
        this.view = unitSpeechView;
    }

    @Override
    public void onPlayComplete(Object tag) {
        Logger.debug(UnitSpeechView.MYTAG, "stop   isClickWord:"+view.isClickingWord+"    isClickWordRecordPlaying:"+view.isRecordPlaying);
        if (!view.isClickingWord && !view.isRecordPlaying) {
            view.resumeWait();
        } else {
            // The click flag is cleared before playRecord sets isRecordPlaying, so the next
            // completion takes the recording branch.
            view.isClickingWord = false;
            if (!view.isRecordPlaying) {
                if(view.playingIndex >= 0){
                    view.playRecord(view.playingIndex);
                }
            } else {
                view.isRecordPlaying = false;
                view.handler.post(new PlaybackResetTask(this));
            }
        }
    }

    @Override
    public void onPlayStart(Object tag) {
    }

    @Override
    public void onDuration(long duration, Object tag) {
        view.playDuration = duration;
    }

    @Override
    public void onPlayFailure(int error, Object tag) {
        // "" + tag turns a null tag into "null", so only clips tagged "pcm" by playRecord reach
        // this reset; word audio is played without a tag.
        if ("pcm".equals("" + tag)) {
            view.isClickingWord = false;
            view.setSpeechIdle();
        }
    }

    @Override
    public void onPlayProgress(Object tag, long downloadSize, long totalSize) {
    }
}
