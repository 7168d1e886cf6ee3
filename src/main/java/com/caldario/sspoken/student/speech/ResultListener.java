/*
 * Callback interface that delivers a SentenceResult through its single method, onResult.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.sspoken.student.speech.result.SentenceResult;

public interface ResultListener {
    public abstract void onResult(SentenceResult result) ;
}
