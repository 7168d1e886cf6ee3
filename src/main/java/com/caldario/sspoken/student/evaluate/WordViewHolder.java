/*
 * Holds the two TextViews of one result row so recycled rows skip findViewById.
 */
package com.caldario.sspoken.student.evaluate;

import android.widget.TextView;

final class WordViewHolder {
    final WordListAdapter adapter;
    TextView symbolText, wordText;

    WordViewHolder(WordListAdapter adapter) {
        this.adapter = adapter;
    }
}
