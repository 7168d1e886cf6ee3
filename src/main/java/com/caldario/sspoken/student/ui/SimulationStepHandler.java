/*
 * Handler that runs the simulation steps posted by the activity and its listeners. Message 0 shows
 * the next question, message 2 first ends a recording and then does the same, and message 1 plays
 * the current audio. Every message first hides the countdown view with an exit animation. Nothing
 * runs once the activity is marked destroyed.
 */
package com.caldario.sspoken.student.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;

/**
 * 模拟主流程步骤实现
 * 
 * 
 */
class SimulationStepHandler extends Handler {

	final DoWorkSimulationActivity activity;

	SimulationStepHandler(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        if (!activity.destroyed) {
            activity.timerView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_exit));
            activity.timerView.setVisibility(View.GONE);
            switch (msg.what) {
            case 0:
            case 2:
                if (msg.what == 2) {
                    activity.recorder.stop();
                    // The pending count rises before the upload starts, and RecordUploadCallback
                    // lowers it again on success or error.
                    activity.pendingUploads++;
                    if (activity.submitOnFinish) {
                        activity.recorder.upload(activity.currentAnswer);
                    }
                }
                activity.showNextQuestion();
                break;

            // 播放
            case 1:
                // audioPath is replaced by its URL form before it is played.
                activity.audioPath = OptionParser.toAudioUrl(activity.audioPath);
                activity.mediaPlayer.play(activity.audioPath);
                // Both views are optional. While audio plays, the play button shows progress and
                // the microphone meter is hidden.
                if (activity.playButton != null) {
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.playButton.setAudioPlayer(activity.mediaPlayer);
                    activity.playButton.start();
                }
                if (activity.microphone != null) {
                    activity.microphone.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
