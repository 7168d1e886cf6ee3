/*
 * Extends AsyncHttpRequest with on-screen state. execute adds a loading view when showLoading was
 * set, deliver removes it on the main thread before the callback runs, and fail can put a retry
 * view in its place. Only one state view exists at a time, because showView removes the old view
 * before adding a new one. The request is the click listener of both views: a tap on the retry
 * view calls the RetryListener, and a tap on the loading view cancels when enableCancel was set.
 */
package com.caldario.libs.http;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.sspoken.student.R;

import java.util.Map;

/**
 * A request of a screen: while it runs it can show a loading view, and when it fails a retry view
 * that calls the RetryListener when tapped. Both go into the given container, or else into the
 * host: a View (a fragment's root view) or an Activity (its content view).
 */
public class HttpRequest extends AsyncHttpRequest implements View.OnClickListener {

	/**
	 * A ViewGroup or an Activity. Any other host, such as a View that is not a group, gets no
	 * state views unless a container is given.
	 */
	private final Object host;
	private final ViewGroup container;
	private final RetryListener retryListener;
	private boolean retry;
	private boolean cancelable;
	/** The loading or retry view now shown. */
	private View stateView;

	public HttpRequest(Object host, Map<String, String> params, HttpCallback callback,
			ViewGroup container, RetryListener retryListener) {
		this(host, params, callback, 0, container, retryListener);
	}

	public HttpRequest(Object host, Map<String, String> params, HttpCallback callback, int mode,
			ViewGroup container, RetryListener retryListener) {
		super(params, callback, mode);
		this.host = host;
		this.container = container;
		this.retryListener = retryListener;
	}

	/** Shows the retry view if the request fails. */
	public void enableRetry() {
		retry = true;
	}

	/** A tap on the loading view cancels the request, which then fails as ERROR_CANCELLED. */
	public void enableCancel() {
		cancelable = true;
	}

	@Override
	public void execute() {
		if (loading) {
			showView(R.layout.http_loading);
		}
		super.execute();
	}

	@Override
	protected void deliver(String reply, int errorType) {
		// A cancelled request leaves its views alone; the cancel path through onClick has already
		// shown what fail chose.
		if (!isCancelled()) {
			showView(0);
		}
		super.deliver(reply, errorType);
	}

	@Override
	protected void fail(int errorType, String reply) {
		// A retry view needs a listener to call, plus either a loading view or enableRetry. With
		// showLoading alone, a failure replaces the loading view with the retry view.
		if (retryListener != null && (loading || retry)) {
			showView(R.layout.http_retry);
		}
		super.fail(errorType, reply);
	}

	@Override
	public void release() {
		// Removes any state view before the callback is let go, so a screen being closed keeps no
		// loading or retry view.
		showView(0);
		super.release();
	}

	@Override
	public void onClick(View view) {
		// Only the state views use this listener, so a click whose id is not http_retry comes from
		// the loading view.
		if (view.getId() == R.id.http_retry) {
			showView(0);
			retryListener.onRetry();
		} else if (cancelable) {
			// After cancel, deliver drops the result, so fail is called directly and the callback
			// gets ERROR_CANCELLED.
			cancel(true);
			fail(ERROR_CANCELLED, null);
		}
	}

	/** Replaces the view now shown by the given layout (none for 0). */
	private void showView(int layout) {
		// getParent is checked because the view may already have been removed, together with its
		// parent.
		if (stateView != null && stateView.getParent() instanceof ViewGroup) {
			((ViewGroup) stateView.getParent()).removeView(stateView);
		}
		stateView = null;
		ViewGroup parent = container;
		// The container comes first. Without one, a ViewGroup host is used as it is, and an
		// Activity host gives its android.R.id.content frame.
		if (parent == null && host instanceof ViewGroup) {
			parent = (ViewGroup) host;
		} else if (parent == null && host instanceof Activity) {
			parent = (ViewGroup) ((Activity) host).findViewById(android.R.id.content);
		}
		if (layout != 0 && parent != null) {
			// attachToRoot false inflates with the parent's layout params; addView then puts the
			// view on top as the last child.
			stateView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
			stateView.setOnClickListener(this);
			parent.addView(stateView);
		}
	}
}
