package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.UserIntegral;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.util.UiUtils;

class UserIntegralCallback extends HttpCallback {
	final MenuFragment fragment;

	UserIntegralCallback(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, int resultCode, String msg) {
		Logger.info("MenuFragment", "resultCode=" + resultCode + " msg" + msg);
		// The text is updated only on success with a non-null body, while the fragment is attached.
		if (resultCode == 0) {
			fragment.userIntegral2 = (UserIntegral) result;
			if (fragment.userIntegral2 != null && fragment.getActivity() != null) {
				Logger.info("MenuFragment", "time=" + fragment.userIntegral2.getWorkTime() + " text"+ UiUtils.formatDuration(fragment.userIntegral2.getWorkTime()));
				// This needs workTimeView2 set, which happens only in mode 0.
				fragment.workTimeView2.setText(fragment.getActivity().getString(R.string.work_time,OptionParser.formatDuration(fragment.userIntegral2.getWorkTime())));
			}
		}
	}
}
