/*
 * Callbacks that report an error resource, a count, a score, and a scored word answer.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.sspoken.student.bean.WordWorkAnswer;

public abstract interface SpeechCallback {

	void onError(int resId);

	void onCount(int count);

	void onScore(float score);

	void onAnswer(WordWorkAnswer answer, float score);
}
