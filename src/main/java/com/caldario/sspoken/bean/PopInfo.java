/*
 * A menu row whose checked state is the only value that changes, through setCheck as the user
 * picks rows.
 */
package com.caldario.sspoken.bean;

/**
 * One row of the pop-up menu: title, checked state and a badge number.
 */
public class PopInfo {
	private String title;
	private boolean check;
	private int number;

	public String getTitle() {
		return title;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getNumber() {
		return number;
	}
}
