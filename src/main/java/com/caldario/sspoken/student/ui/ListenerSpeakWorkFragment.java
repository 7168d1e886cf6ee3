/*
 * Loads the student's listening-and-speaking works page by page, either current or ended, keeping
 * one HttpRequest at a time in currentRequest. Each load hides the load button and shows the
 * loading bar. It then cancels and releases any live request and builds a new one with three
 * retries and a retry hook that reloads.
 */
package com.caldario.sspoken.student.ui;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import android.view.View;

import com.caldario.libs.http.HttpRequest;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.WorkApi;

public class ListenerSpeakWorkFragment extends WorkListFragment {
	private HttpRequest currentRequest;

	@Override
	public String getTitle() {
		// Returns null while the fragment is detached from an activity.
		return getActivity()!=null?getActivity().getString(R.string.listener_speak_work):null;
	}

	@Override
	protected void requestWorkList(boolean animate) {
		loadingButton.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		// Both list loads share currentRequest, so starting either one also cancels a live request
		// from the other.
		if (currentRequest != null && !currentRequest.isCancelled()) {
			currentRequest.cancel(false);
			currentRequest.release();
		}

		Map<String, String> urlArgs = new HashMap<String, String>();
		urlArgs.put("action", WorkApi.listSimulationWork);
		urlArgs.put("userId", getUserInfo().getUserId() + "");
		// pageNum and pageSize are inherited; for example, pageNum 2 with pageSize 10 is sent as
		// the strings "2" and "10".
		urlArgs.put("pageIndex", pageNum + "");
		urlArgs.put("pageSize", pageSize + "");
		// When animate is false, null replaces container as the layout handed to HttpRequest.
		contentLayout = animate ? container : null;
		currentRequest = new HttpRequest(mainActivity, urlArgs, new ListenerWorkLoadCallback(this), contentLayout, new ListenerWorkRetryCallback(this));
		// The type token yields List<DeadlineSimulation>, which becomes the request's result type.
		Type resultType = new ListenerWorkListTypeToken(this).getType();
		currentRequest.setResultType(resultType);
		currentRequest.setRetryCount(3);
		currentRequest.showLoading();
		currentRequest.enableRetry();
		currentRequest.execute();
	}

	@Override
	protected void requestEndWorkList(boolean animate) {
		loadingButton.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		if (currentRequest != null && !currentRequest.isCancelled()) {
			currentRequest.cancel(false);
			currentRequest.release();
		}

		Map<String, String> urlArgs = new HashMap<String, String>();
		urlArgs.put("action", WorkApi.listSimulationEndWork);
		urlArgs.put("userId", getUserInfo().getUserId() + "");
		urlArgs.put("pageIndex", pageNum + "");
		urlArgs.put("pageSize", pageSize + "");
		contentLayout = animate ? container : null;
		// Ended works use the ListenerEndWork callbacks, which also hide the loading bar on success.
		currentRequest = new HttpRequest(mainActivity, urlArgs, new ListenerEndWorkLoadCallback(this), contentLayout, new ListenerEndWorkRetryCallback(this));
		Type resultType = new ListenerEndWorkListTypeToken(this).getType();
		currentRequest.setResultType(resultType);
		currentRequest.setRetryCount(3);
		currentRequest.showLoading();
		currentRequest.enableRetry();
		currentRequest.execute();
	}
}
