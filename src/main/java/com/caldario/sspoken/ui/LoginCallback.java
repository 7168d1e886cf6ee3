/*
 * Ends a LoginActivity login request. Both paths clear loginRequest and close the progress; code 0
 * gives the UserInfo to onLoginSuccess, other codes show login_failure, and a network error shows
 * a toast for its code.
 */
package com.caldario.sspoken.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.util.UiUtils;

class LoginCallback extends HttpCallback {
	
	final LoginActivity activity;
	
	LoginCallback(final LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(int errorCode) {
		UiUtils.showLongToast(activity, errorCode);
		activity.loginRequest = null;
		activity.dismissProgress();
	}
	
	@Override
	public void onResult(Object object, int resultCode, String msg) {
		activity.loginRequest = null;
		if (resultCode == 0) {
			activity.onLoginSuccess((UserInfo) object);
		} else {
			activity.showToast(R.string.login_failure);
		}
		activity.dismissProgress();
	}
}
