/*
 * Two read-only values from the reply: a point count and a time in ms.
 */
package com.caldario.sspoken.bean;

/**
 * The user's points and work time in ms (common/get_usertimerank).
 */
public class UserIntegral {
	private int pointNum;
	private long workTime;

	public int getPointNum() {
		return pointNum;
	}

	public long getWorkTime() {
		return workTime;
	}
}
