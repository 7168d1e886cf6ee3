/*
 * Holds three read-only values filled from the reply and passed between screens by serialization.
 */
package com.caldario.sspoken.bean;

import java.io.Serializable;

/**
 * A textbook for sale (simulation/list_book_chapters); travels as the "bookChapter" extra.
 */
public class BookChapter implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A float, so showing it may need rounding to two places.
	 */
	private float price;
	private String bookName;
	private String cover;

	public float getPrice() {
		return price;
	}

	public String getBookName() {
		return bookName;
	}

	public String getCover() {
		return cover;
	}
}
