/*
 * Relays playback commands to one registered PlaybackController, playback events to a list of
 * ProgressListeners and a finish signal to one StateListener. All three are static, so every
 * instance shares them: a controller set through one instance is used by start, pause and stop on
 * any other. Each call checks for null first and does nothing when no target is set.
 */
package com.caldario.sspoken.student.callback;

import java.util.List;

public class CallbackDispatcher {

	private static PlaybackController controller;
	
	private static StateListener stateListener;

	private static List<ProgressListener> progressListeners;
	
	/**
	 * Replaces any earlier controller, since only one is kept for all instances.
	 */
	public void setController(PlaybackController controller) {
		CallbackDispatcher.controller = controller;
	}
	
	public void clearController(PlaybackController controller) {
		CallbackDispatcher.controller = null;
	}
	
	public void setStateListener(StateListener listener) {
		stateListener = listener;
	}
	
	public void clearStateListener(StateListener listener) {
		stateListener = null;
	}
	
	public void notifyProgress(int progress) {
		if (progressListeners != null) {
			// Null entries in the list are skipped rather than called.
			for (ProgressListener listener : progressListeners) {
				if (listener != null) {
					listener.onProgress(progress);
				}
			}
		}
	}
	
	public void notifyBuffer(int buffer) {
		if (progressListeners != null) {
			for (ProgressListener listener : progressListeners) {
				if (listener != null) {
					listener.onBuffer(buffer);
				}
			}
		}
	}
	
	public void notifyError(int error) {
		if (progressListeners != null) {
			for (ProgressListener listener : progressListeners) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}
	}
	
	public void start() {
		if (controller != null) {
			controller.start();
		}
	}
	
	public void pause() {
		if (controller != null) {
			controller.pause();
		}
	}
	
	public void stop() {
		if (controller != null) {
			controller.stop();
		}
	}
	
	public void finish() {
		if (stateListener != null) {
			stateListener.onFinish();
		}
	}
}
