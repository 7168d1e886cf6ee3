/*
 * Contract the controller drives: set text, keywords and listener, then start, and later stop,
 * cancel or release.
 */
package com.caldario.sspoken.student.evaluate;

public interface SpeechEngine {

    void start();

    void cancel();

    void stop();

    void release();

    abstract void setText(String text);

    abstract void setKeywords(String keywords);

    abstract void setListener(SpeechEngineListener listener);

}
