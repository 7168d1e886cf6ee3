/*
 * Holds one sentence to evaluate, together with its model audio, its words and its grade. hasGrade
 * is kept apart from score because a new sentence's score is 0 either way.
 */
package com.caldario.sspoken.student.evaluate.ent;

import java.io.Serializable;
import java.util.List;

/**
 * 评测的一句(或一个单词的音节): its text, model audio, words and grade. Rows and lists find a
 * sentence by identity, so equals is not overridden.
 */
public class Sentence implements Serializable {
	private static final long serialVersionUID = 1L;

	private String text;
	private String sentenceMp3;
	private List<Word> words;
	/**
	 * An ungraded sentence and one graded 0 both have score 0. Only this flag tells them apart.
	 */
	private boolean hasGrade;
	private float score;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSentenceMp3() {
		return sentenceMp3;
	}

	public void setSentenceMp3(String sentenceMp3) {
		this.sentenceMp3 = sentenceMp3;
	}

	public List<Word> getWords() {
		return words;
	}

	public void setWords(List<Word> words) {
		this.words = words;
	}

	public boolean hasGrade() {
		return hasGrade;
	}

	public void setHasGrade(boolean hasGrade) {
		this.hasGrade = hasGrade;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * The row draws each word in its own colour, so the line colour is given to every word.
	 */
	public void setLineColor(int lineColor) {
		if (words != null) {
			for (Word word : words) {
				word.setColor(lineColor);
			}
		}
	}
}
