/*
 * Static helpers built around a Context kept for the whole process: folders on storage, file
 * removal, the device's address and dp conversion. The storage helpers also work without the
 * Context, falling back on external storage and a fixed folder name.
 */
package com.caldario.libs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The app's folders and a few device helpers. The Application sets the Context at start-up, before
 * anything asks for a folder.
 */
public class FileUtil {

	private static Context context;

	public static void setContext(Context appContext) {
		// The application Context is kept rather than the caller's, so the static field never
		// holds on to a closed screen.
		context = appContext.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	/** The external storage folder. */
	public static File getExternalStorageDir() {
		return Environment.getExternalStorageDirectory();
	}

	/** Where the app keeps its files: external storage when it is mounted, else the app's own files. */
	public static File getStorageRoot() {
		// With no Context yet, the external folder is used even when it is not mounted, since
		// there is no app folder to fall back on.
		if (context == null || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return getExternalStorageDir();
		}
		return context.getFilesDir();
	}

	/** The app's own folder under the storage root, made if missing. */
	public static String getBaseDirPath() {
		// The folder is named after the package, so package "a.b" gives <root>/a.b. The result of
		// mkdirs is ignored, so a folder that already exists is fine.
		String name = context == null ? "sspoken" : context.getPackageName();
		File dir = new File(getStorageRoot(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static boolean deleteFile(String path) {
		// Returns false for null, for a missing file, or for one that could not be removed.
		return path != null && new File(path).delete();
	}

	/** The first IPv4 address of this device that is not the loopback one, else 127.0.0.1. */
	public static String getClientIp() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// A length of 4 picks IPv4 over IPv6 addresses, which have 16 bytes;
					// interfaces are taken in the order the system lists them.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.warn("FileUtil", "no address: " + e);
		}
		return "127.0.0.1";
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, which
		// rounds to 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
