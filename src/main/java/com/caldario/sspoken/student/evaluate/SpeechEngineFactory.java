/*
 * Builds a SpeechEngine, always as a SpeechEvaluator over the given file and context.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;

import java.io.File;

public class SpeechEngineFactory {
	public static SpeechEngine create(File file, Context context) {
		return new SpeechEvaluator(file, context);
	}
}
