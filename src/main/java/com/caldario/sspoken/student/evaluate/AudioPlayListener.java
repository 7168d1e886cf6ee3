/*
 * Drives the next step of a SentenceEvaluateController whenever the shared AudioPlayer reports on
 * a clip, by reading and changing the controller's package-visible fields directly. On completion,
 * the controller's playStatus picks the step: signal the controller, play the learner's recording
 * for the current or clicked line, or reset that line. On duration, the clip length is stored in
 * lastTime, which startRecording uses to time the recording stop, and a MarkUpdateTask is
 * scheduled 100 ms later. The controller sets playStatus before each play call, so the completion
 * branch matches the clip that just ended.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.callback.AudioPlayCallback;

class AudioPlayListener implements AudioPlayCallback {

    /**
     * Owning controller; every callback here works on its fields rather than keeping state of its
     * own.
     */
    final SentenceEvaluateController controller;

    AudioPlayListener(SentenceEvaluateController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayStart(Object tag) {
    }

    @Override
    public void onPlayComplete(Object tag) {
        Logger.debug("speechviewcontroler",
                "stop1 operateStatus:" + controller.operateStatus);
        // needSleep (set by restart), status 5 (set by forceStop and a 5102 result) and the paused
        // status -3 turn completion into a no-op, so a stopped or paused flow does not advance.
        if (controller.needSleep
                || controller.operateStatus == 5
                || controller.operateStatus == -3) {
            return;
        }

        switch (controller.playStatus) {
            // playStatus 1 is a sentence clip and 6 is the try-again tip from playTryAgainTip;
            // either signals unless the flow is paused as -1 or -4.
            case 1:
            case 6:
                if (controller.operateStatus != -1
                        && controller.operateStatus != -4) {
                    controller.signal();
                }
                break;

            case 3:
                Logger.debug(
                        "speechviewcontroler",
                        "------- PLAY_STATUS_PLYAING_2 operateStatus:"
                                + controller.operateStatus
                                + "     isClickWord:" + controller.forcePlay);
                // For a clicked line the learner's recording follows only if lastClickCount still
                // equals clickCount, i.e. no newer click.
                if (controller.forcePlay) {
                    Logger.debug("speechviewcontroler", "stop lastMark:"
                            + controller.lastClickCount + "    curMark:"
                            + controller.clickCount);
                    if (controller.lastClickCount == controller.clickCount) {
                        controller.playRecording(controller.clickedIndex);
                    }
                } else {
                    if (controller.operateStatus == -3) {
                        return;
                    }
                    // Status 3 marks that the learner's recording is playing; resume reads it to
                    // decide whether to replay the sentence or signal.
                    controller.operateStatus = 3;
                    controller.playRecording(controller.currentIndex);
                }
                break;

            // playRecording sets playStatus 4, so this branch runs after the learner's recording
            // ends.
            case 4:
                Logger.debug("speechviewcontroler",
                        "------- PLAY_STATUS_PLYAING_3 operateStatus:"
                                + controller.operateStatus
                                + "     isClickWord:" + controller.forcePlay);
                if (controller.forcePlay) {
                    controller.resetLineAt(controller.clickedIndex);
                } else {
                    if (controller.operateStatus == -3) {
                        return;
                    }
                    // Clears the current sentence's highlight, then sets status 1 and signals so
                    // the sequence moves on.
                    SpeechTextView v = controller.view
                            .getSpeechTextView(controller.currentSentence);
                    v.showIdle();
                    controller.operateStatus = 1;
                    controller.signal();
                }
                break;

            case 5:
                if (controller.operateStatus == -3) {
                    return;
                }
                Logger.debug(
                        "speechviewcontroler",
                        "PLAY_STATUS_PLYAING_4 operateMode:"
                                + controller.playMode);
                // playMode 1 follows with the learner's recording for the current line; any other
                // mode signals instead.
                if (controller.playMode == 1) {
                    controller.operateStatus = 3;
                    controller.playRecording(controller.currentIndex);
                } else {
                    controller.signal();
                }
                break;
            default:
        }
    }

    @Override
    public void onDuration(long duration, Object tag) {
        // Stored for startRecording, which allows lastTime plus 1000 ms of recording; e.g. a 3200
        // ms clip gives a 4200 ms window.
        controller.lastTime = duration;
        controller.handler.postDelayed(new MarkUpdateTask(this), 100);
        // In a read mode other than 1, while still in that initial mode and playing a sentence
        // clip, the controller is signalled as soon as the length is known rather than only at
        // completion.
        if (controller.initialMode != 1
                && controller.playMode == controller.initialMode
                && controller.playStatus == 1) {
            controller.signal();
        }

    }

    @Override
    public void onPlayFailure(int errorCode, Object tag) {
        if ("pcm".equals("" + tag)) {
        }
    }

    @Override
    public void onPlayProgress(Object tag, long loaded, long length) {

    }
}
