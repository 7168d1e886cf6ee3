/*
 * Caches a speech row's widgets, meaning the two text views, the speech text view, the container,
 * the phonetic-symbol text and the picture. copyTo lets a second holder point at the same views.
 */
package com.caldario.sspoken.student.speech;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class SpeechViewHolder {
	public TextView sentencesText;
	public TextView pretationsText;
	public SpeechTextView speechView;
	public ViewGroup container;
	public TextView symbolText;
	/**
	 * After copyTo, both holders refer to this same ImageView, so an image set through one holder
	 * shows in the other.
	 */
	public ImageView wordPic;

	/**
	 * Copies the view references, not the views, so both holders then share the same widgets. A
	 * null holder is ignored.
	 */
	public void copyTo(SpeechViewHolder holder) {
		if (holder != null) {
			holder.speechView = speechView;
			holder.pretationsText = pretationsText;
			holder.sentencesText = sentencesText;
			holder.container = container;
			holder.symbolText = symbolText;
			holder.wordPic = wordPic;
		}
	}
}
