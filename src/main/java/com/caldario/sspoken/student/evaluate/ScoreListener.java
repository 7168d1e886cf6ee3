package com.caldario.sspoken.student.evaluate;

/**
 * Result listener that also receives the session's average score when the sequence completes.
 */
public interface ScoreListener extends EvaluateListener {
    void onScore(float score);
}
