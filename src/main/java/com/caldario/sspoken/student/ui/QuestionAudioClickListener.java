/*
 * Play/stop toggle for a question's audio button. The URL comes from the ListQues at position in
 * questionList and is read at click time. Playback runs through the activity's shared audioPlayer,
 * while recordButton records the button that last handled a click.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

import java.util.List;

class QuestionAudioClickListener implements OnClickListener {
	final LookOverSyncListening activity;
	/**
	 * This is a raw List, and the element at position must be a ListQues or the play branch fails
	 * its cast.
	 */
	private final List questionList;
	private final int position;

	QuestionAudioClickListener(LookOverSyncListening activity,List questionList,int position) {
		this.activity = activity;
		this.questionList = questionList;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (activity.audioPlayer != null && (activity.audioPlayer.isPlaying() || activity.audioPlayer.isLoading())) {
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
			activity.audioPlayer.play(UiUtils.toAudioUrl(((ListQues)questionList.get(position)).getAudio()));
			((ProgressButton) v).setAudioPlayer(activity.audioPlayer);
			((ProgressButton) v).start();
		}
		activity.recordButton = (ProgressButton) v;
	
	}
}
