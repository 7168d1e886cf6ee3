/*
 * Plain data holder read through getters. Only status can change after it is filled, so a screen
 * can mark a work's new state locally.
 */
package com.caldario.sspoken.bean;

import java.io.Serializable;

/**
 * A published work as the list calls return it; times are in ms (addTime 0 = unset). type:
 * 0 new words, 1 sentence by sentence, 2 independent reading, 3 passage reading, 4 simulation.
 */
public class BaseWork implements Serializable {
	/**
	 * Fixes the stream identity instead of letting it be computed from the class shape, so adding
	 * a field does not make stored instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Read as it comes, so code that shows it must treat 0 as no time.
	 */
	private long addTime;
	private long beginTime;
	private long endTime;
	private String gossip;
	private int msgType;
	private int worknum;
	private String title;
	private String descript;
	private int completeCount;
	private int publishCount;
	private int type;
	private int status;
	private int ispatch;

	public int getId() {
		return id;
	}

	public long getAddTime() {
		return addTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getGossip() {
		return gossip;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getWorknum() {
		return worknum;
	}

	public String getTitle() {
		return title;
	}

	public String getDescript() {
		return descript;
	}

	public int getCompleteCount() {
		return completeCount;
	}

	public int getPublishCount() {
		return publishCount;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIspatch() {
		return ispatch;
	}
}
