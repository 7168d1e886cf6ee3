/*
 * Two read-only values filled from the reply: an id and a display name.
 */
package com.caldario.sspoken.bean;

/**
 * A school of a city (common/list_school); picked on the school select screen to apply to join it.
 */
public class School {
	private int schoolId;
	private String schoolName;

	public int getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}
}
