/*
 * Runnable that forwards each run() call to signal() on the controller given at construction.
 */
package com.caldario.sspoken.student.evaluate;

class DelegatingRunnable implements Runnable {
	final BaseSpeechController target;

	DelegatingRunnable(BaseSpeechController target) {
		this.target = target;
	}

	@Override
	public void run() {
		// No null check: a null target fails here, when the runnable runs, not at construction.
		target.signal();
	}
}
