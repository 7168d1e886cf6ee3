/*
 * Runs the app-wide setup once per process and keeps the current user in memory.
 */
package com.caldario.sspoken.application;

import android.app.Application;

import com.caldario.libs.utils.FileUtil;
import com.caldario.sspoken.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's base Application: sets up the file helper (whose Context the host setting and the
 * preferences read) and the image loader, and holds the logged-in user.
 */
public class LSBApplication extends Application {

	/**
	 * Null until setUserInfo is called. It lives only as long as the process, so after a restart
	 * it has to be set again.
	 */
	private UserInfo userInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// Goes first because UserDao reaches SharedPreferences through FileUtil.getContext(),
		// which needs this context.
		FileUtil.setContext(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** The student app turns it on; nothing in this base depends on it. */
	public void setStudentMode(boolean studentMode) {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
