/*
 * A single evaluated word. It extends UnitWord, so the parsed text and score sit on the same
 * object as the unit's word data and its display colour.
 */
package com.caldario.sspoken.student.evaluate.ent;

import com.caldario.sspoken.student.bean.UnitWord;

/**
 * 一个评测单词: the text and score the speech engine answers with (JSON keys "word" and "score", the
 * score 0-10), its display colour, and the fields of the UnitWord it was made from.
 */
public class Word extends UnitWord {
	private static final long serialVersionUID = 1L;
	private String word;
	private float score;
	/**
	 * This is set per word by Sentence.setLineColor, so every word of a line gets the same value.
	 */
	private int color;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
