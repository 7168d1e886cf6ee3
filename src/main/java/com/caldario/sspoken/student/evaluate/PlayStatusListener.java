/*
 * Receives playback events from the shared AudioPlayer and moves the listen-and-repeat flow on,
 * depending on the controller's playStatus: 1 after a word plays in sequence, 3 after a clicked or
 * resumed word, 4 after a recording. Completions either wake the waiting RepeatPlayThread through
 * signal() or start the next playback. onDuration records the audio length, which recordWordAt
 * later uses to time the recording window.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.callback.AudioPlayCallback;

class PlayStatusListener implements AudioPlayCallback {

    final UnitSpeechController controller;

    PlayStatusListener(UnitSpeechController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayComplete(Object obj) {
        // While needSleep is set (after restart) or the session is stopped (5), completions are
        // ignored so they don't signal or start playback.
        if (controller.needSleep || controller.operateStatus == 5) {
            return;
        }
        switch (controller.playStatus) {
            case 1:
                // A paused word playback (-1) does not wake the thread.
                if (controller.operateStatus != -1) {
                    controller.signal();
                }
                break;

            case 3:
                Logger.debug("speechviewcontroler", "------- PLAY_STATUS_PLYAING_2" + " operateStatus:"
                        + controller.operateStatus + "     isClickWord:" + controller.forcePlay);
                // On a click, only the click whose count was snapshotted into lastClickCount goes on
                // to play its recording.
                if (controller.forcePlay) {
                    Logger.debug("speechviewcontroler", "stop lastMark:" + controller.lastClickCount + "    curMark:" + controller.clickCount);
                    if (controller.lastClickCount == controller.clickCount) {
                        controller.playRecord(controller.clickedIndex);
                    }
                } else {
                    // 如果手动暂停则直接跳过
                    if (controller.operateStatus == -3) {
                        return;
                    }
                    // With no click, a resumed playback goes on to play the recording of the
                    // current word, marking operateStatus 3.
                    controller.operateStatus = 3;
                    controller.playRecord(controller.currentIndex);
                }
                break;

            case 4:
                Logger.debug("speechviewcontroler", "------- PLAY_STATUS_PLYAING_3" + " operateStatus:"
                        + controller.operateStatus + "     isClickWord:" + controller.forcePlay);
                // After a clicked word's recording finishes, only its view is reset; the sequence
                // thread is not signalled.
                if (controller.forcePlay) {
                    controller.stopSpeechAt(controller.clickedIndex);
                    return;
                }
                // 如果手动暂停则直接跳过
                if (controller.operateStatus != -3) {
                    controller.speechView.getCurrentSpeech().showIdle();
                    controller.operateStatus = 1;
                    controller.signal();
                }
                break;
            case 5:
                if (controller.operateStatus == -3) {
                    return;
                }
                controller.operateStatus = 3;
                controller.playRecord(controller.currentIndex);
                break;
        }
    }

    @Override
    public void onPlayStart(Object obj) {
    }

    @Override
    public void onDuration(long value, Object obj) {
        // The length feeds the recording delay in recordWordAt; 100 ms later ReadPlayerRunnable
        // snapshots clickCount for the check in case 3.
        controller.lastTime = value;
        controller.handler.postDelayed(new ReadPlayerRunnable(this), 100);
    }

    @Override
    public void onPlayFailure(int errorCode, Object obj) {
        if ("pcm".equals(obj + "")) {

        }

    }

    @Override
    public void onPlayProgress(Object obj, long playedIntervalValue, long timeLengthValue) {

    }
}
