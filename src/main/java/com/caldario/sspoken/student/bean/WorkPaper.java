/*
 * Plain data holder for one exam paper. It keeps the ids that tie the paper to a publication, book
 * and chapter, plus its title, score, time limit, kind and creation time, and two nested lists of
 * templates and answers. Getters and setters store and return references as they are, with no
 * checking or copying. Lists passed in therefore stay shared with, and changeable by, the caller.
 */
package com.caldario.sspoken.student.bean;

import java.util.List;

public class WorkPaper {
	private int id;
	private int publishId;
	private int bookID;
	private int chapterId;
	private String paperTitle;
	/**
	 * The score is kept as text, so callers must parse it before doing any arithmetic.
	 */
	private String paperScore;
	private int paperLimitedTime;
	private int paperKind;
	private long createTime;
	/**
	 * Unlike the other fields this list is public, so it can be assigned directly without going
	 * through setListBookTemplate.
	 */
	public List<ListBookTemplate> listBookTemplate;
	private List<ListWorkAnswer> listWorkAnswer;

	public List<ListWorkAnswer> getListWorkAnswer() {
		return listWorkAnswer;
	}

	public void setListWorkAnswer(List<ListWorkAnswer> listWorkAnswer) {
		this.listWorkAnswer = listWorkAnswer;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPublishId() {
		return publishId;
	}

	public void setPublishId(int publishId) {
		this.publishId = publishId;
	}

	public int getBookID() {
		return bookID;
	}

	public void setBookID(int bookID) {
		this.bookID = bookID;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public String getPaperTitle() {
		return paperTitle;
	}

	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}

	public String getPaperScore() {
		return paperScore;
	}

	public void setPaperScore(String paperScore) {
		this.paperScore = paperScore;
	}

	public int getPaperLimitedTime() {
		return paperLimitedTime;
	}

	public void setPaperLimitedTime(int paperLimitedTime) {
		this.paperLimitedTime = paperLimitedTime;
	}

	public int getPaperKind() {
		return paperKind;
	}

	public void setPaperKind(int paperKind) {
		this.paperKind = paperKind;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public List<ListBookTemplate> getListBookTemplate() {
		return listBookTemplate;
	}

	public void setListBookTemplate(
			List<ListBookTemplate> listBookTemplate) {
		this.listBookTemplate = listBookTemplate;
	}

	/**
	 * Both lists are printed through their own toString, so the output grows with list size and a
	 * null list prints as null.
	 */
	@Override
	public String toString() {
		return "WorkPaper [id=" + id + ", publishId=" + publishId + ", bookID="
				+ bookID + ", chapterId=" + chapterId + ", paperTitle="
				+ paperTitle + ", paperScore=" + paperScore
				+ ", paperLimitedTime=" + paperLimitedTime + ", paperKind="
				+ paperKind + ", createTime=" + createTime
				+ ", listBookTemplate=" + listBookTemplate
				+ ", listWorkAnswer=" + listWorkAnswer + "]";
	}
}
