package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.evaluate.ent.Word;

import java.util.List;

import com.a.a.c.a_2;

/**
 * Its List<Word> type argument is what SpeechEvaluator hands to the parser.
 */
class WordListTypeToken extends a_2<List<Word>> {

    final SpeechEvaluator outer;

    WordListTypeToken(SpeechEvaluator outer) {
        this.outer = outer;
    }
}
