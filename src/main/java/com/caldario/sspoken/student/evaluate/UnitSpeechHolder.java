/*
 * Holds the views of one pager page built by ViewPageAdapter, stored as a tag on the page root so
 * UnitSpeechView can find its SpeechTextView. copy writes this holder's references into the given
 * holder and does nothing for null.
 */
package com.caldario.sspoken.student.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UnitSpeechHolder {
	public TextView pretations, sentences, symbol;
	public SpeechTextView speech;
	public View spokenContainer;
	public ImageView unitPic;

	public void copy(UnitSpeechHolder h) {
		if (h != null) {
			h.speech = speech;
			h.pretations = pretations;
			h.sentences = sentences;
			h.spokenContainer = spokenContainer;
			h.symbol = symbol;
			h.unitPic = unitPic;
		}
	}
}
