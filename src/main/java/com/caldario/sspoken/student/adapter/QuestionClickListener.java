/*
 * Handles the two play buttons of a question row. problem_recording plays the question audio;
 * my_recording plays the student's recording, taken from answers at the same position. Both
 * buttons follow one toggle. Tapping the tracked button while audio plays or loads stops it.
 * Tapping another button stops the current playback and fires the click again. Otherwise playback
 * starts and the button is bound to the shared player.
 */
package com.caldario.sspoken.student.adapter;

import android.view.View;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

class QuestionClickListener implements View.OnClickListener {
	final QuestionListAdapter adapter;
	private int position;
	public QuestionClickListener(QuestionListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.problem_recording:
			if (null != adapter.audioPlayer
					&& (adapter.audioPlayer.isPlaying() || adapter.audioPlayer.isLoading())) {
				// playingButton is null while the playback comes from a button this adapter does not
				// track.
				if (v.equals(adapter.playingButton)) {
					adapter.audioPlayer.stop();
					adapter.playingButton.stop();
				} else {
					// stop the other playback, then click again to start this one
					adapter.audioPlayer.stop();
					if (null != adapter.playingButton) {
						adapter.playingButton.stop();
					}
					// The re-fired click reaches the play branch only if stop has cleared
					// isPlaying and isLoading.
					v.performClick();
				}
			} else {
				adapter.audioPlayer.play(UiUtils
						.toAudioUrl(adapter.questions.get(position)
								.getAudio()));
				((ProgressButton) v).setAudioPlayer(adapter.audioPlayer);
				((ProgressButton) v).start();
			}
			// Recorded whether this tap started or stopped playback.
			adapter.playingButton = (ProgressButton) v;
			break;
		// Same toggle as the question button, but the URL comes from the student's answer file.
		case R.id.my_recording:
			if (null != adapter.audioPlayer
					&& (adapter.audioPlayer.isPlaying() || adapter.audioPlayer.isLoading())) {
				// v.equals(null) is false, so an untracked playback always takes the
				// stop-and-retry path.
				if (v.equals(adapter.playingButton)) {
					adapter.audioPlayer.stop();
					adapter.playingButton.stop();
				} else {
					adapter.audioPlayer.stop();
					if (null != adapter.playingButton) {
						adapter.playingButton.stop();
					}
					v.performClick();
				}
			} else {
				adapter.audioPlayer.play(UiUtils
						.toAudioUrl(adapter.answers.get(position)
								.getFileUrl()));
				((ProgressButton) v).setAudioPlayer(adapter.audioPlayer);
				((ProgressButton) v).start();
			}
			adapter.playingButton = (ProgressButton) v;
			break;

		default:
			break;
		}
	}
}
