/*
 * A row carrying a type code and a text whose meaning depends on that code; the code that builds
 * the list sets both.
 */
package com.caldario.sspoken.bean;

/**
 * The teacher's message of a group: text when type is 0 or -1, else an audio name or URL.
 */
public class ListItemGossip extends BaseListItem {
	private static final long serialVersionUID = 1L;
	private int type;
	private String text;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
