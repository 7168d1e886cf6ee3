/*
 * Empty abstract base that SpeechEngine implementations such as SpeechEvaluator extend.
 */
package com.caldario.sspoken.student.evaluate;

public abstract class BaseSpeechEvaluator implements SpeechEngine {

}
