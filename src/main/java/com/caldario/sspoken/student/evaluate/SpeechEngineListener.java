package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;

/**
 * Callbacks for the average score, per-line results and progress score.
 */
public interface SpeechEngineListener {

    void onAverageScore(double averageScore);

    void onResult(int lineIndex, EvaluateResult result);

    void onProgress(int score);

}
