/*
 * Runnable that calls SpeechTextView.updateDrawable, which posts a new one every 200 ms.
 */
package com.caldario.sspoken.student.evaluate;

class RefreshRunnable implements Runnable {
	final SpeechTextView view;

	RefreshRunnable(SpeechTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.updateDrawable();
	}
}
