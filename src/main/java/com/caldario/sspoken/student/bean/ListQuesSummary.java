/*
 * Data holder for one question summary: its id, the publishPaperID it belongs to, a kind, scene,
 * hearing and attachment strings, a play count, a creation time and a list of ListQues. Accessors
 * store and return values as given, and toString prints every field and the list's own toString.
 */
package com.caldario.sspoken.student.bean;

import java.util.List;

public class ListQuesSummary {

	
	private int id;
	private int publishPaperID;
	private int kind;
	private String scene;
	private String hearing;
	private String attachment;
	private int playNum;
	private long createTime;
	/**
	 * This list is public, so callers can assign it directly as well as through setListQues; both
	 * paths change the same field.
	 */
	public List<ListQues> listQues;
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPublishPaperID() {
		return publishPaperID;
	}

	public void setPublishPaperID(int publishPaperID) {
		this.publishPaperID = publishPaperID;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getHearing() {
		return hearing;
	}

	public void setHearing(String hearing) {
		this.hearing = hearing;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	
	public List<ListQues> getListQues() {
		return listQues;
	}

	public void setListQues(List<ListQues> listQues) {
		this.listQues = listQues;
	}

	@Override
	public String toString() {
		// The list is printed by its own toString, which prints each ListQues in turn; a null list
		// prints as null.
		return "ListQuesSummary [id=" + id + ", publishPaperID="
				+ publishPaperID + ", kind=" + kind + ", scene=" + scene
				+ ", hearing=" + hearing + ", attachment=" + attachment
				+ ", playNum=" + playNum + ", createTime=" + createTime
				+ ", listQues=" + listQues + "]";
	}


}
