/*
 * Plays a fixed audio URL on a ProgressButton through the simulation activity's shared player. A
 * click while audio plays or loads stops it. A click on a different button also dispatches that
 * click again so that button can start. The pressed button is kept on the activity for the next
 * comparison.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

class UrlAudioClickListener implements View.OnClickListener {
	private final String audioUrl;
	final SeeWorkSimulationActivity activity;

	UrlAudioClickListener(SeeWorkSimulationActivity activity, String audioUrl) {
		this.activity = activity;
		this.audioUrl = audioUrl;
	}

	@Override
	public void onClick(View v) {
		if ((this.activity.audioPlayer != null)
				&& ((this.activity.audioPlayer.isPlaying()) || (this.activity.audioPlayer
						.isLoading()))) {
			if ((this.activity.recordButton != null)
					&& (this.activity.recordButton.equals(v))) {
				this.activity.audioPlayer.stop();
				this.activity.recordButton.stop();
			} else {
				this.activity.audioPlayer.stop();
				this.activity.recordButton.stop();
				v.performClick();
			}
		} else {
			// The URL given at construction is converted by UiUtils, and the button is then bound
			// to the player so it can show progress.
			this.activity.audioPlayer.play(UiUtils.toAudioUrl(this.audioUrl));
			((ProgressButton) v)
					.setAudioPlayer(this.activity.audioPlayer);
			((ProgressButton) v).start();
		}
		this.activity.recordButton = (ProgressButton) v;
	}
}
