/*
 * Loads pages of spoken work for the signed-in user, either the current list or the history list.
 * Each loader cancels and releases the previous HttpRequest, builds action, uId and paging
 * parameters, and runs a new request. That request carries its own callback, retry listener and
 * TypeToken result type. Both loaders share one request field, so only the newest load reports
 * back.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpRequest;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.WorkApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SpokenWorkListFragment extends WorkListFragment {
	private HttpRequest request;

	@Override
	public String getTitle() {
		// Returns null while detached, because the string resource needs an activity.
		if (getActivity() != null) {
			return getActivity().getString(R.string.sync_spoken_work);
		}

		return null;
	}

	@Override
	protected void requestWorkList(boolean clearable) {
		this.loadingButton.setVisibility(View.GONE);
		this.loadingBar.setVisibility(View.VISIBLE);
		// Cancels only a live request, then releases it before the field is replaced.
		if (request != null && !request.isCancelled()) {
			request.cancel(false);
			request.release();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"action",
				WorkApi.listStudentWorkByUid);
		// The user id is sent under the key uId, and no template type is sent.
		params.put("uId",
				new StringBuilder(String.valueOf(getUserInfo().getUserId()))
						.toString());
		params.put("pageIndex",
				new StringBuilder(String.valueOf(pageNum)).toString());
		params.put("pageSize",
				new StringBuilder(String.valueOf(pageSize)).toString());

		// When clearable is true, the container is passed to the request as its content layout.
		// Otherwise null is passed.
		if (clearable) {
			contentLayout = container;
		} else {
			contentLayout = null;
		}

		request = new HttpRequest(rootView,
				params, new SpokenWorkListCallback(this), contentLayout,
				new SpokenWorkRetryListener(this));
		Type dataObjType = new DeadlineSyncListType(this).getType();
		request.setResultType(dataObjType);
		// Allows up to three retries, enables the response cache and shows loading before the
		// request runs.
		request.setRetryCount(3);
		request.enableCache();
		request.showLoading();
		request.execute();
	}

	@Override
	protected void requestEndWorkList(boolean clearable) {
		this.loadingButton.setVisibility(View.GONE);
		this.loadingBar.setVisibility(View.VISIBLE);

		if (request != null && !request.isCancelled()) {
			request.cancel(false);
			request.release();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action",
				WorkApi.listStudentHistoryWork);
		params.put("uId",
				new StringBuilder(String.valueOf(getUserInfo().getUserId()))
						.toString());
		params.put("pageIndex",
				new StringBuilder(String.valueOf(pageNum)).toString());
		params.put("pageSize",
				new StringBuilder(String.valueOf(pageSize)).toString());

		if (clearable) {
			contentLayout = container;
		} else {
			contentLayout = null;
		}

		// History results go to separate end-work callback and retry classes, and are parsed with
		// their own list type.
		request = new HttpRequest(rootView,
				params, new SpokenEndWorkCallback(this), contentLayout,
				new SpokenEndWorkRetryListener(this));

		Type dataObjType = new SpokenEndWorkListType(this).getType();
		request.setResultType(dataObjType);
		request.setRetryCount(3);
		request.enableCache();
		request.showLoading();
		request.execute();
	}
}
