/*
 * Static forwards to android.util.Log, one per level, plus long-name aliases that call the short
 * ones.
 */
package com.caldario.libs.utils;

import android.util.Log;

/**
 * The app's logger over android.util.Log. The short and the long names log at the same level; log
 * is debug.
 */
public final class Logger {

	private Logger() {
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null", because Log rejects a null message.
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}
}
