/*
 * Evaluate listener that also receives a single score value through onScore.
 */
package com.caldario.sspoken.student.evaluate;

public interface ScoreListener2 extends EvaluateListener {

    void onScore(float score);

}
