/*
 * Holds one recorded answer: its score, local recording path, playback URL, time used and per-word
 * grades. It is only plain getters and setters, with no checks.
 */
package com.caldario.sspoken.student.evaluate.ent;

import java.util.List;

/**
 * 答案录音
 * 
 */
public class AnswerRecorder {
	// 分数
	private float score;
	// 录音路径
	private String soundPath;

	// 网络录音地址(录音回放地址)
	private String soundUrl;
	// 录音使用时长
	private long usetime;
	/**
	 * Per-word grading list. The setter stores the caller's list itself, and it stays null until
	 * it is set.
	 */
	private List<Word> gradeWord;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public long getUsetime() {
		return usetime;
	}

	public void setUsetime(long usetime) {
		this.usetime = usetime;
	}

	public List<Word> getGradeWord() {
		return gradeWord;
	}

	public void setGradeWord(List<Word> gradeWord) {
		this.gradeWord = gradeWord;
	}

}
