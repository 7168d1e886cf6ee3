/*
 * The speech engine reports its input level, its scoring results and its start-up status through
 * these three callbacks.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;

/**
 * Callbacks for the input level, the results and the engine's init status.
 */
public interface SpeechEngineListener {

    void onInputLevel(double level);

    void onResult(int status, EvaluateResult result);

    void onInitStatus(int status);

}
