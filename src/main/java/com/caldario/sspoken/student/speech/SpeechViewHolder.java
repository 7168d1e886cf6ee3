package com.caldario.sspoken.student.speech;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class SpeechViewHolder {
	public TextView progressText;
	public TextView resultText;
	public SpeechTextView speechView;
	public ViewGroup container;
	public TextView scoreText;
	public ImageView resultImage;

	/**
	 * Copies the view references, not the views, so both holders then share the same widgets. A
	 * null holder is ignored.
	 */
	public void copyTo(SpeechViewHolder holder) {
		if (holder != null) {
			holder.speechView = speechView;
			holder.resultText = resultText;
			holder.progressText = progressText;
			holder.container = container;
			holder.scoreText = scoreText;
			holder.resultImage = resultImage;
		}
	}
}
