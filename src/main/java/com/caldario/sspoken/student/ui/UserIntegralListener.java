/*
 * StateListener registered by MenuFragment; each onFinish requests the user's integral and work
 * time again.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.callback.StateListener;

class UserIntegralListener implements StateListener {
	final MenuFragment fragment;

	UserIntegralListener(MenuFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFinish() {
		fragment.loadUserIntegral();
	}
}
