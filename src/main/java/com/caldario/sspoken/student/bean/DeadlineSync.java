/*
 * A spoken work row that adds the work and detail ids, its name, the student's score and the
 * teacher's remark. Only the score can be changed after parsing.
 */
package com.caldario.sspoken.student.bean;

import com.caldario.sspoken.bean.BaseWork;

/**
 * A spoken work. score is negative while the work is not done; remarkType is -1 none, 0 text,
 * 1 audio (remark is then its URL).
 */
public class DeadlineSync extends BaseWork {
	private static final long serialVersionUID = 1L;
	private int workId;
	private int detId;
	private String workName;
	private float score;
	private String remark;
	private int remarkType;

	public int getWorkId() {
		return workId;
	}

	public int getDetId() {
		return detId;
	}

	public String getWorkName() {
		return workName;
	}

	public float getScore() {
		return score;
	}

	/**
	 * This is the only setter, so updating a finished work's score on the client goes through
	 * here.
	 */
	public void setScore(float score) {
		this.score = score;
	}

	public String getRemark() {
		return remark;
	}

	public int getRemarkType() {
		return remarkType;
	}
}
