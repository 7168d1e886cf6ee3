/*
 * Toggles playback of the student's recorded answer for the current template on a ProgressButton,
 * using the activity's shared audio player and its last pressed button. A click while audio is
 * playing or loading stops it, and anything else looks up the matching answer URL and plays it.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

class AnswerAudioClickListener implements View.OnClickListener {
	final SeeWorkSimulationActivity activity;

	AnswerAudioClickListener(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((this.activity.audioPlayer != null)
				&& ((this.activity.audioPlayer.isPlaying()) || (this.activity.audioPlayer
						.isLoading()))) {
			if (this.activity.recordButton.equals(v)) {
				this.activity.audioPlayer.stop();
				this.activity.recordButton.stop();
			} else {
				this.activity.audioPlayer.stop();
				this.activity.recordButton.stop();
				// A different button was pressed, so the old playback is stopped and the click is
				// dispatched again so the new button's listener can start its audio.
				v.performClick();

			}
		} else {
			String audioUrl = "";
			// The loop keeps the last answer whose kind equals the first question summary's kind
			// in the current template; with no match the URL stays empty.
			for (int i = 0; i < this.activity.workAnswers.size(); i++) {
				audioUrl = (this.activity.workAnswers.get(i).getKind() == this.activity.paper
						.getListBookTemplate().get(this.activity.templateIndex)
						.getListQuesSummary().get(0).getKind() ? this.activity.workAnswers
						.get(i).getFileUrl() : audioUrl);
			}
			this.activity.audioPlayer.play(UiUtils.toAudioUrl(audioUrl));
			((ProgressButton) v)
					.setAudioPlayer(this.activity.audioPlayer);
			((ProgressButton) v).start();
		}
		// Remembered so the next click can tell whether the same button was pressed again.
		this.activity.recordButton = (ProgressButton) v;
	}
}
