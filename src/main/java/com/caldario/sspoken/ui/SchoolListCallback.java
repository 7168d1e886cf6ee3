/*
 * Receives the school-list reply for a SchoolSelectActivity. Code 0 hands the decoded list to
 * showSchools, and any other code shows the server's message as a failure toast. A transport error
 * becomes a long toast for its error type.
 */
package com.caldario.sspoken.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.bean.School;
import com.caldario.sspoken.util.UiUtils;

import java.util.List;

/**
 * The reply of common/list_school: the city's schools go to the list, a failure is shown.
 */
class SchoolListCallback extends HttpCallback {

	final SchoolSelectActivity activity;

	SchoolListCallback(SchoolSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Object data, int resultCode, String msg) {
		if (resultCode == 0) {
			// The cast is unchecked; it holds because loadData sets the request's result type to
			// List<School>.
			activity.showSchools((List<School>) data);
		} else {
			ToastUtils.makeFailureText(activity, msg).show();
		}
	}

	@Override
	public void onError(int errorType) {
		UiUtils.showLongToast(activity, errorType);
	}
}
