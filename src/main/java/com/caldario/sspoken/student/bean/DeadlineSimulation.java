/*
 * A listen-and-speak or listening work row that adds its textbook, teacher comment and total score
 * to the base work fields. Only totalScore and isBuy have setters, so these are the only two
 * values the client changes after parsing.
 */
package com.caldario.sspoken.student.bean;

import com.caldario.sspoken.bean.BaseWork;

/**
 * A listen-and-speak or listening work. isBuy is whether its textbook is bought; commentType is
 * -1 none, 0 text, 1 audio (comment is then its URL).
 */
public class DeadlineSimulation extends BaseWork {
	private static final long serialVersionUID = 1L;
	/**
	 * Read-only here. It is filled only from the parsed data.
	 */
	private int bookId;
	private String comment;
	private int commentType;
	private float totalScore;
	private boolean isBuy;

	public int getBookId() {
		return bookId;
	}

	public String getComment() {
		return comment;
	}

	public int getCommentType() {
		return commentType;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}

	public boolean isBuy() {
		return isBuy;
	}

	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}
}
