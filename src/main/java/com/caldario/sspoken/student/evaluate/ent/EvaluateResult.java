/*
 * Holds one scoring pass from the speech engine. The total is on a 0-100 scale, while each Word's
 * score is on a 0-10 scale, so the two are not directly comparable.
 */
package com.caldario.sspoken.student.evaluate.ent;

import java.util.List;

/**
 * One answer of the speech engine: the total score (0-100) and each word with its score.
 */
public class EvaluateResult {
	private float totalScore;
	private List<Word> words;

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}

	public List<Word> getWords() {
		return words;
	}

	public void setWords(List<Word> words) {
		this.words = words;
	}
}
