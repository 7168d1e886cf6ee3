/*
 * A header row whose two times are set by the list builder; both stay 0 until set.
 */
package com.caldario.sspoken.bean;

/**
 * The date header of a group of works: the group's publish time and its end time (ms).
 */
public class ListItemTime extends BaseListItem {
	private static final long serialVersionUID = 1L;
	private long time;
	private long endTime;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
