/*
 * Handles taps on a choice-question row's play button, sharing the adapter's AudioPlayer and its
 * playingButton across all rows. Tapping the tracked button while audio plays or loads stops
 * playback. Tapping any other button then stops the current audio and fires the click again.
 * Otherwise this row's question audio starts and the button is bound to the player.
 */
package com.caldario.sspoken.student.adapter;

import android.view.View;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

class ChoiceClickListener implements View.OnClickListener {
	final ChoiceQuestionAdapter adapter;
	private int position;
	public ChoiceClickListener( ChoiceQuestionAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_recording:
			if (null != adapter.audioPlayer
					&& (adapter.audioPlayer.isPlaying() || adapter.audioPlayer.isLoading())) {
				if (null != adapter.playingButton
						&& adapter.playingButton.equals(v)) {
					adapter.audioPlayer.stop();
					adapter.playingButton.stop();
				} else {
					// stop the other playback, then click again to start this one; the playback may
					// come from a button that this adapter does not track
					adapter.audioPlayer.stop();
					if (null != adapter.playingButton) {
						adapter.playingButton.stop();
					}
					// performClick re-enters onClick at once, and the retry reaches the play
					// branch only if stop has cleared isPlaying and isLoading.
					v.performClick();
				}
			} else {
				adapter.audioPlayer.play(UiUtils
						.toAudioUrl(adapter.questions.get(position)
								.getAudio()));
				((ProgressButton) v).setAudioPlayer(adapter.audioPlayer);
				((ProgressButton) v).start();
			}
			// Set after every branch, so a stop tap also leaves this button tracked.
			adapter.playingButton = (ProgressButton) v;
			break;

		default:
			break;
		}
	}
}
