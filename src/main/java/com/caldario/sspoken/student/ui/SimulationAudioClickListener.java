/*
 * Plays the comment audio of one DeadlineSimulation on a ProgressButton through the simulation
 * activity's shared player. A click during playback or loading stops it. A click on a different
 * button also dispatches that click again so the button can start its own audio. The last pressed
 * button is stored on the activity.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

class SimulationAudioClickListener implements View.OnClickListener {
	final SeeWorkSimulationActivity activity;
	private final DeadlineSimulation simulation;

	SimulationAudioClickListener(SeeWorkSimulationActivity activity,
			DeadlineSimulation simulation) {
		this.activity = activity;
		this.simulation = simulation;
	}

	@Override
	public void onClick(View v) {
		if ((this.activity.audioPlayer != null)
				&& ((this.activity.audioPlayer.isPlaying()) || (this.activity.audioPlayer
						.isLoading()))) {
			// Checking for null first means the very first click during playback cannot match a
			// remembered button.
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
			// The simulation's comment field holds the audio path, which UiUtils turns into a
			// playable URL.
			this.activity.audioPlayer.play(UiUtils.toAudioUrl(this.simulation
					.getComment()));
			((ProgressButton) v)
					.setAudioPlayer(this.activity.audioPlayer);
			((ProgressButton) v).start();
		}
		this.activity.recordButton = (ProgressButton) v;
	}
}
