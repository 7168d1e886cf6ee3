/*
 * Same stop-or-play toggle as the other audio listeners, except that the audio played is the
 * DeadlineSimulation's comment, turned into a URL by UiUtils.toAudioUrl at click time. Playback
 * state lives in the activity's audioPlayer and recordButton, which all such buttons share.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

class CommentAudioClickListener implements OnClickListener {
	final LookOverSyncListening activity;
	private final DeadlineSimulation simulation;

	CommentAudioClickListener(LookOverSyncListening activity,DeadlineSimulation simulation) {
		this.activity = activity;
		this.simulation = simulation;
	}

	@Override
	public void onClick(View v) {
		if (activity.audioPlayer != null && (activity.audioPlayer.isPlaying() || activity.audioPlayer.isLoading())) {
			// Equality with recordButton decides whether this click stops playback or switches it
			// to another button.
			if (activity.recordButton != null && activity.recordButton.equals(v)) {
				// 如果当前在播放
				activity.audioPlayer.stop();
				activity.recordButton.stop();
			} else {
				// 结束播放当前正在播放的那个
				activity.audioPlayer.stop();
				activity.recordButton.stop();
				// 点击当前这个播放
				v.performClick();
			}
		} else {// 如果当前不在播放
				// 播放当前点击的这个
			activity.audioPlayer.play(UiUtils.toAudioUrl(simulation.getComment()));
			((ProgressButton) v).setAudioPlayer(activity.audioPlayer);
			((ProgressButton) v).start();
		}
		activity.recordButton = (ProgressButton) v;
	
	}
}
