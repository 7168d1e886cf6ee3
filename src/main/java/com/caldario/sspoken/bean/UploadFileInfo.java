/*
 * Carries one upload request. The file path, destination folder and listener are fixed at
 * construction, while the two tag objects and the count can be set later.
 */
package com.caldario.sspoken.bean;

import com.caldario.base.net.upload.UploadListener;

/**
 * One file to upload into a folder of the upload host, with the listener told how it went. The
 * four numbers the callers pass (12121, 9999, 0, 0) are not used by the upload.
 */
public class UploadFileInfo {
	private final String filePath;
	private final UploadListener listener;
	private final String remoteDir;
	/**
	 * AudioRecorder sets this to the UploadFileInfo itself, so its listener gets the whole request
	 * back.
	 */
	private Object tag;
	private Object uploadTag;
	/**
	 * Starts at 0 and changes only through setUploadCount.
	 */
	private int uploadCount;

	public UploadFileInfo(int code1, int code2, String filePath, UploadListener listener, int code3, int code4,
			String remoteDir) {
		this.filePath = filePath;
		this.listener = listener;
		this.remoteDir = remoteDir;
	}

	public String getFilePath() {
		return filePath;
	}

	public UploadListener getListener() {
		return listener;
	}

	public String getRemoteDir() {
		return remoteDir;
	}

	/** What the listener receives as its bean. */
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** The caller's own object the upload is for. */
	public Object getUploadTag() {
		return uploadTag;
	}

	public void setUploadTag(Object uploadTag) {
		this.uploadTag = uploadTag;
	}

	/** How many times the caller has resubmitted it. */
	public int getUploadCount() {
		return uploadCount;
	}

	public void setUploadCount(int uploadCount) {
		this.uploadCount = uploadCount;
	}
}
