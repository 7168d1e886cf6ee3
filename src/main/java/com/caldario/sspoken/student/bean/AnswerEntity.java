/*
 * Shared base that keeps the uploaded recording URL for each kind of answer.
 */
package com.caldario.sspoken.student.bean;

/**
 * Base of one recorded answer: the URL of its uploaded recording.
 */
public abstract class AnswerEntity {
	private String videoFile;

	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}
}
