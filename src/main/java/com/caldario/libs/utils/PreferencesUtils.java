/*
 * Reads and writes long values in the default shared preferences, which are fetched again on each
 * call through FileUtil's Context.
 */
package com.caldario.libs.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences store: the default SharedPreferences of the Context that the Application
 * hands to FileUtil at start-up.
 */
public class PreferencesUtils {

	private static SharedPreferences getPreferences() {
		// FileUtil's Context must be set first. The store is fetched on every call, and the
		// framework caches it per name.
		return PreferenceManager.getDefaultSharedPreferences(FileUtil.getContext());
	}

	public static long getLong(String key, long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		// commit writes synchronously on the calling thread and returns only when the write is
		// done, unlike apply.
		getPreferences().edit().putLong(key, value).commit();
	}
}
