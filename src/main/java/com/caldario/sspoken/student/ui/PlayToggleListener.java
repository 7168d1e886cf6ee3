/*
 * Toggles playback of the comment audio, updating the play button animation to match the player
 * state.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.util.UiUtils;

class PlayToggleListener implements View.OnClickListener {

	final CommentActivity activity;

	PlayToggleListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A player that is neither playing nor loading counts as idle, so the click starts
		// playback. Otherwise, a click during loading or playback stops both the player and the
		// button animation.
		if (activity.audioPlayer == null
				|| (!activity.audioPlayer.isPlaying() && !activity.audioPlayer
						.isLoading())) {
			activity.audioPlayer.play(UiUtils.toAudioUrl(activity.comment));
			activity.playButton.start();
		} else {
			activity.audioPlayer.stop();
			activity.playButton.stop();
		}
	}

}
