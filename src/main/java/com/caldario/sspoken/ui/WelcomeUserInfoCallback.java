/*
 * Completes the welcome login after the user-info request: on code 0 it fills the returned
 * UserInfo with the school, password and role held by WelcomeActivity and gives it to
 * onLoginSuccess; otherwise it shows login_failure. Results and errors both clear
 * activity.request.
 */
package com.caldario.sspoken.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.util.UiUtils;

/**
 * 欢迎界面登录请求回调
 */
class WelcomeUserInfoCallback extends HttpCallback {

	final WelcomeActivity activity;
	
	WelcomeUserInfoCallback(final WelcomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(int errorCode) {
		UiUtils.showLongToast(activity.context, errorCode);
		activity.request = null;
	}

	@Override
	public void onResult(Object object, int resultCode, String msg) {
		activity.request = null;
		if (resultCode == 0) {
			UserInfo userInfo = (UserInfo) object;
			// These four values come from the activity and replace whatever the reply held.
			userInfo.setSchoolName(activity.schoolName);
			userInfo.setSchoolId(activity.schoolId);
			userInfo.setPassword(activity.password);
			userInfo.setRole(activity.role);
			activity.onLoginSuccess(userInfo);
		} else {
			ToastUtils.makeText(activity.context, R.string.login_failure).show();
		}
	}
}
