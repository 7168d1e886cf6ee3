/*
 * Runs on the handler after a recording finishes. It idles the visible card only if that card
 * still shows the word that was playing, then sets playingIndex to -1 so no word counts as
 * playing.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.libs.utils.Logger;

class PlaybackResetTask implements Runnable {
    final PlaybackListener listener;

    PlaybackResetTask(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    @Override
    public void run() {
        Logger.debug(UnitSpeechView.MYTAG, "selectWordIndex:"+listener.view.selectedWordIndex+"    comparePlayingIndex:"+listener.view.playingIndex);
        if(listener.view.selectedWordIndex == listener.view.playingIndex){
            listener.view.normalHolder.speechView.setIdle();
        }
        listener.view.playingIndex = -1;
    }
}
