/*
 * Loads pages of listening work for the signed-in user, either the current list or the ended list.
 * Each loader builds a parameter map of action, user id, template type and paging, and runs one
 * HttpRequest at a time. The previous request is cancelled and released first, so only the newest
 * reply reaches its callback. Results are parsed through a TypeToken type. A retry listener
 * reloads the current list.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpRequest;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.WorkApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ListeningWorkListFragment extends WorkListFragment {
	/**
	 * The single in-flight request, shared by both loaders, so that starting one list cancels a
	 * pending load of the other.
	 */
	private HttpRequest request;

	@Override
	protected void requestWorkList(boolean clearable) {
		this.loadingButton.setVisibility(View.GONE);
		this.loadingBar.setVisibility(View.VISIBLE);

		// Cancels only a request that exists and is not cancelled yet, then releases it before the
		// field is replaced below.
		if ((this.request != null) && (!this.request.isCancelled())) {
			this.request.cancel(false);
			this.request.release();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", WorkApi.listListeningWork);
		params.put("userId", new StringBuilder(String
				.valueOf(getUserInfo().getUserId())).toString());
		params.put("templateType", "2");
		// Paging comes from the base fragment's pageNum and pageSize. String.valueOf turns, for
		// example, page 2 into "2".
		params.put("pageIndex", new StringBuilder(String.valueOf(this.pageNum))
				.toString());
		params.put("pageSize", new StringBuilder(String.valueOf(this.pageSize))
				.toString());

		// When clearable is true, the container is passed to the request as its content layout.
		// Otherwise null is passed, so no layout is handed over.
		if (clearable)
			this.contentLayout = this.container;
		else
			this.contentLayout = null;
		this.request = new HttpRequest(this.rootView, params,
				new ListeningWorkListCallback(this), this.contentLayout,
				new ListeningWorkRetryListener(this));

		Type dataObjType = new DeadlineSimulationListType(this).getType();
		this.request.setResultType(dataObjType);
		// Allows up to three retries, enables the response cache and shows a loading indicator
		// before the request runs.
		this.request.setRetryCount(3);
		this.request.enableCache();
		this.request.showLoading();
		this.request.execute();
	}

	@Override
	protected void requestEndWorkList(boolean clearable) {
		this.loadingButton.setVisibility(View.GONE);
		this.loadingBar.setVisibility(View.VISIBLE);
		if ((this.request != null) && (!this.request.isCancelled())) {
			this.request.cancel(false);
			this.request.release();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", WorkApi.listListeningEndWork);
		params.put("userId", new StringBuilder(String
				.valueOf(getUserInfo().getUserId())).toString());
		params.put("templateType", "2");
		params.put("pageIndex", new StringBuilder(String.valueOf(this.pageNum))
				.toString());
		params.put("pageSize", new StringBuilder(String.valueOf(this.pageSize))
				.toString());

		if (clearable)
			this.contentLayout = this.container;
		else
			this.contentLayout = null;
		// Ended work is reported to its own callback and retry listener, so results of the two
		// lists don't mix.
		this.request = new HttpRequest(this.rootView,
				params, new ListeningEndWorkCallback(this), this.contentLayout,
				new ListeningEndWorkRetryListener(this));

		// The ended list is parsed with its own TypeToken type rather than the DeadlineSimulation
		// list type.
		Type dataObjType = new ListeningEndWorkListType(this).getType();
		this.request.setResultType(dataObjType);
		this.request.setRetryCount(3);
		this.request.enableCache();
		this.request.showLoading();
		this.request.execute();
	}

	@Override
	public String getTitle() {
		// Returns null while detached, because the string resource needs an activity.
		if (getActivity() != null) {
			return getActivity().getString(R.string.sync_listening_work);
		}

		return null;
	}
}
