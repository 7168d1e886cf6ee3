/*
 * Resolves app directories under the storage roots from AppPaths, creating each directory the
 * first time it is requested.
 */
package com.caldario.sspoken.student.api;

import java.io.File;

import com.caldario.sspoken.util.AppPaths;

/**
 * Storage path of the application
 * 
 */
public class StorageDirs extends AppPaths {

	public static File getSpokenStudentDir() {
		File spokenStudentDir = new File(getStorageRoot(), "spokenstudent");
		if (!spokenStudentDir.exists()) {
			// mkdir creates only the last level, so the storage root must already exist, unlike
			// the mkdirs chain below.
			spokenStudentDir.mkdir();
		}
		return spokenStudentDir;
	}

	public static File getAppExternalFilesDir() {
		File filesDir = new File(getExternalStorageDir(), "Android"
				+ File.separator + "data" + File.separator
				+ getContext().getPackageName() + File.separator + "files");
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}
		return filesDir;
	}
}
