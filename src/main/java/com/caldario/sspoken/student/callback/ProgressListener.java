package com.caldario.sspoken.student.callback;

/**
 * Callbacks that CallbackDispatcher fans out for progress, buffering and error codes.
 */
public interface ProgressListener {

	void onProgress(int progress);
	
	void onBuffer(int buffer);
	
	void onError(int errCode);
}
