/*
 * Makes each question's audio button a play/stop toggle that allows only one clip at a time.
 * activity.audioPlayer and activity.recordButton are shared by all instances, so tapping any
 * button first stops whichever one is active.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

import java.util.List;

/**
 * Plays the audio of item index on the tapped ProgressButton. It stops the playing button, or
 * switches to the tapped one by clicking it again.
 */
class SeeWorkQuestionAudioClickListener implements View.OnClickListener {
	/**
	 * The list is raw and is cast to ListQues only when the audio path is read at index.
	 */
	private final List items;
	final SeeWorkSimulationActivity activity;
	private final int index;

	SeeWorkQuestionAudioClickListener(SeeWorkSimulationActivity activity, List questions, int index) {
		this.activity = activity;

		this.items = questions;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Loading counts as busy too, so a tap while a clip is still buffering stops that clip
		// rather than starting a second one.
		if ((this.activity.audioPlayer != null)
				&& ((this.activity.audioPlayer.isPlaying()) || (this.activity.audioPlayer
						.isLoading()))) {
			// Tapping the active button again only stops it. This is the toggle-off case.
			if ((this.activity.recordButton != null)
					&& (this.activity.recordButton.equals(v))) {
				this.activity.audioPlayer.stop();
				this.activity.recordButton.stop();
			} else {
				this.activity.audioPlayer.stop();
				this.activity.recordButton.stop();
				// The click is dispatched again on v after the player stops. A listener of this
				// kind then finds the player idle and takes the play branch for v's clip.
				v.performClick();
			}
		} else {
			this.activity.audioPlayer.play(UiUtils
					.toAudioUrl(((ListQues) this.items.get(this.index))
							.getAudio()));
			((ProgressButton) v)
					.setAudioPlayer(this.activity.audioPlayer);
			((ProgressButton) v).start();
		}
		// Kept as the current button, so a later tap on another view can stop it first.
		this.activity.recordButton = (ProgressButton) v;
	}
}
