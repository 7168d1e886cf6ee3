/*
 * Playback-finished callback that drives the simulation activity's question flow. Type 0 questions
 * go straight to the next question. For other types the activity's stage decides what follows: it
 * sets a countdown, a hint and the timer view, then posts a delayed message to the activity
 * handler (0 next question, 1 replay audio, 2 end recording). Stages 1, 3 and 4 update stage,
 * playNumber, questionIndex and topicIndex before the next message is posted.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;

/**
 * 音频播放结束以后要干的事
 *
 */
class WorkStateListener implements AudioPlayCallback {

	final DoWorkSimulationActivity activity;

	WorkStateListener(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onPlayComplete(Object info) {
        if (activity.playButton != null) {
            activity.playButton.setVisibility(View.GONE);
            activity.playButton.stop();
        }
        if (activity.questionType == 0) {
            activity.showNextQuestion();
        } else {
            Logger.info("DoWorkSimulationActivity", "status=" + activity.stage + " workType="
                    + activity.questionType + " mType=" + activity.workType + " topicCount=" + activity.topicIndex);
            switch (activity.stage) {
            case 1:
                // Example: questionType 1 with workType 2 on topicIndex 3 jumps to stage 5, and
                // questionType 1 anywhere else goes to stage 2. Every branch then waits 2 seconds
                // before message 0.
                if (activity.questionType == 1 && activity.workType == 2 && activity.topicIndex == 3) {
                    activity.stage = 5;
                } else if (activity.questionType == 1) {
                    activity.stage = 2;
                } else if (activity.questionType == 2 || activity.questionType == 3) {
                    activity.stage = 5;
                } else if (activity.questionType == 4) {
                    activity.stage = 2;
                }
                activity.countdownMillis = 2000L;
                activity.lookHint = activity.getString(R.string.load_time);
                activity.showTimer();
                activity.handler.sendEmptyMessageDelayed(0, activity.countdownMillis);
                break;

            case 2:
                activity.startAnswerTimer();
                break;

            case 3:
                if (activity.questionType == 1 || activity.questionType == 2 || activity.questionType == 3
                        || activity.questionType == 4) {
                    // playNumber counts the plays left. Starting from 2, the first completion
                    // leaves 1 and replays after 2 seconds through message 1. The next completion
                    // reaches 0, sets stage 4 and posts message 0 at once.
                    activity.playNumber--;
                    if (activity.playNumber == 0) {
                        activity.stage = 4;
                        activity.handler.obtainMessage(0).sendToTarget();
                    } else {
                        activity.countdownMillis = 2000L;
                        activity.lookHint = activity.getString(R.string.load_time);
                        activity.showTimer();
                        activity.handler.sendEmptyMessageDelayed(1, activity.countdownMillis);
                    }
                }
                break;

            case 4:
                activity.stage = 0;
                // Example: with questionIndex 2 in a topic of 3 questions, it becomes 3, so
                // topicIndex advances and questionIndex resets to 0.
                activity.questionIndex++;
                if (activity.questionIndex == activity.bookTemplates.get(activity.topicIndex).getQuestionNumber()) {
                    activity.topicIndex++;
                    activity.questionIndex = 0;
                }
                // By default the wait is 5 seconds and ends with message 0, without recording.
                // Types 2 and 3 record for 15 seconds and type 4 for 60, and message 2 stops the
                // recorder when the time is up.
                activity.countdownMillis = 5000L;
                int what = 0;
                switch (activity.questionType) {
                case 2:
                case 3:
                    activity.startRecording();
                    activity.countdownMillis = 15000L;
                    what = 2;
                    break;

                case 4:
                    activity.startRecording();
                    activity.countdownMillis = 60000L;
                    what = 2;
                    break;
                }
                activity.lookHint = activity.getString(R.string.reply);
                activity.showTimer();
                activity.handler.sendEmptyMessageDelayed(what, activity.countdownMillis);
                break;
            }
        }
    }

	@Override
	public void onPlayStart(Object info) {
	}

	@Override
	public void onPlayProgress(Object info, long currentPosition, long total) {}

	@Override
	public void onPlayFailure(int errorCode, Object object) {
		// A failed clip is reported, then passed through the activity's playerListener completion
		// with an empty info, so a failure goes the same way as a finished clip.
		OptionParser.showToastById(activity, R.string.audio_un_exist);
		activity.playerListener.onPlayComplete("");
	}

    @Override
    public void onDuration(long size, Object info) {
    }
}
