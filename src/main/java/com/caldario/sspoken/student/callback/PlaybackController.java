package com.caldario.sspoken.student.callback;

/**
 * Playback commands that CallbackDispatcher forwards to whichever implementation is registered.
 */
public interface PlaybackController {

	void start();
	
	void pause();
	
	void stop();
}
