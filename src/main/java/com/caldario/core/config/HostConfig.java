/*
 * Looks up server host settings from a properties file that is loaded lazily on the first get call
 * and kept for the life of the process. getUrl builds its key from a slot number and then defers
 * to get.
 */
package com.caldario.core.config;

import com.caldario.libs.utils.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server hosts, a setting: the app's assets/hosts.properties, or, when the system property
 * "hosts.file" names another properties file, that file. Read once, on the first call; a key that
 * is not set gives the caller's default.
 */
public class HostConfig {

	private static Properties hosts;

	/** The host root of a ServerConfig slot (key "url." + slot), or null when unset. */
	public static String getUrl(int slot) {
		return get("url." + slot, null);
	}

	public static synchronized String get(String key, String defaultValue) {
		// The whole load runs under the class lock, so concurrent first calls load the file only
		// once.
		if (hosts == null) {
			// The Properties object is made before loading, so a failed load leaves it empty but
			// non-null; the file is then never tried again and every key returns its default.
			hosts = new Properties();
			String file = System.getProperty("hosts.file");
			try {
				// The asset path needs FileUtil's Context, so without hosts.file, get must not be
				// called before the Application has set that Context.
				InputStream in = file != null ? new FileInputStream(file)
						: FileUtil.getContext().getAssets().open("hosts.properties");
				try {
					hosts.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// No setting: every host keeps the code's default.
			}
		}
		String value = hosts.getProperty(key);
		// An empty value counts as unset: "uploadUrl=" gives the caller's default.
		return value == null || value.length() == 0 ? defaultValue : value;
	}
}
