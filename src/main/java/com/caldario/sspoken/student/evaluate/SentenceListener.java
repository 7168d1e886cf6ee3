/*
 * Single-method callback that receives the Sentence passed to onSentenceChanged.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.Sentence;

/**
 * 句子回调
 */

public interface SentenceListener {
    void onSentenceChanged(Sentence sentence);
}
