package com.caldario.sspoken.student.callback;

/**
 * Single finish callback that CallbackDispatcher.finish invokes on the registered listener.
 */
public interface StateListener {

	void onFinish();
}
