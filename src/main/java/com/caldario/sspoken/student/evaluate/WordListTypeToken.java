/*
 * Subclass of Gson's TypeToken that captures List<Word>, so SpeechEvaluator can parse a result's
 * words array.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.Word;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class WordListTypeToken extends TypeToken<List<Word>> {

    final SpeechEvaluator evaluator;

    WordListTypeToken(SpeechEvaluator evaluator) {
        this.evaluator = evaluator;
    }
}
