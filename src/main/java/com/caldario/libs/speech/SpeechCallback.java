/*
 * Holds one static folder path, which is null until setRootPath is called; the last call wins.
 */
package com.caldario.libs.speech;

/**
 * Keeps the speech engine's root folder (recordings and its data), set by the Application at
 * start-up and read by the engine.
 */
public class SpeechCallback {

	private static String rootPath;

	public static void setRootPath(String path) {
		rootPath = path;
	}

	public static String getRootPath() {
		return rootPath;
	}
}
