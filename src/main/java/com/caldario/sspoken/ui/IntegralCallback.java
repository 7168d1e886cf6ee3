/*
 * Handles the reply to LeftMenuFragment's rank request; on result code 0 it stores the
 * UserIntegral in the fragment and shows its points and formatted work time.
 */
package com.caldario.sspoken.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.UserIntegral;
import com.caldario.sspoken.util.UiUtils;

/**
 * 获取用户积分排名请求回调
 */
class IntegralCallback extends HttpCallback {

	final LeftMenuFragment fragment;
	
	IntegralCallback(final LeftMenuFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object object, int resultCode, String msg) {
		Logger.debug("LeftMenuFragment", "resultCode=" + resultCode + " msg" + msg + "data=" + object);
		// Any other result code changes nothing, so the points text from refreshUserInfo stays.
		if (resultCode == 0) {
			// Stored even when null, replacing any earlier userIntegral.
			fragment.userIntegral = (UserIntegral) object;
			// A null result, a null getActivity() or a custom header skips the update, leaving the
			// earlier texts.
			if (fragment.userIntegral != null && fragment.getActivity() != null
					&& fragment.integralView != null) {
				fragment.integralView.setText(fragment.getActivity().getString(
						R.string.integral, fragment.userIntegral.getPointNum()));
				fragment.workTimeView.setText(fragment.getActivity().getString(
						R.string.work_time,
						UiUtils.formatDuration(fragment.userIntegral.getWorkTime())));
			}
		}
	}
}
