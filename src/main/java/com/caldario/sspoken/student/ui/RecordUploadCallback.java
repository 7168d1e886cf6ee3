/*
 * Recorder listener for the simulation activity that feeds microphone levels to its meter and
 * tracks outstanding uploads. Every upload success or error lowers pendingUploads and then lets
 * the activity check whether it can submit.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.UploadFileInfo;
import com.caldario.sspoken.download.listener.RecordListener;
import com.caldario.sspoken.student.bean.WorkAnswerEntity;

/**
 * 上传录音回调
 *
 */
class RecordUploadCallback extends RecordListener {

	final DoWorkSimulationActivity activity;

	RecordUploadCallback(DoWorkSimulationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onVolume(float volume) {
		// The meter is optional, and NaN levels are dropped before they reach it.
		if (activity.microphone != null && !Float.isNaN(volume)) {
			activity.microphone.setRms(volume);
		}
	}

	@Override
	public void onProgress(int percent) {
		super.onProgress(percent);
	}

	@Override
	public void onUploadError(int error, Object info) {
		activity.pendingUploads--;
		activity.submitIfFinished();
	}

	/**
	 * info must be an UploadFileInfo whose tag is the WorkAnswerEntity that was uploaded; that
	 * entity stores the returned file URL.
	 */
	@Override
	public void onUploadSuccess(String fileUrl, Object info) {
		((WorkAnswerEntity) (((UploadFileInfo) info).getUploadTag())).setFileUrl(fileUrl);
		Logger.debug("debug", "onUpload:" + fileUrl);
		activity.pendingUploads--;
		activity.submitIfFinished();
	}
}
