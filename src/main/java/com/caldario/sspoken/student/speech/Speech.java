/*
 * Scroll container base that maps a score to one of three color levels. scoreToLevel returns an
 * index into getColors: 0 is red below 40, 1 is orange from 40 up to but not including 70, and 2
 * is green from 70 up. For example, 39.9 gives 0, 40 gives 1 and 70 gives 2. Every constructor
 * fills colors in that order.
 */
package com.caldario.sspoken.student.speech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.caldario.sspoken.student.evaluate.ent.SpeechColor;

public class Speech extends ScrollView {
    private int[] colors;

    public Speech(Context context) {
        super(context);
        initColors();
    }

    public Speech(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    public Speech(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors();
    }

    private void initColors() {
        colors = new int[]{
            SpeechColor.COLOR_RED,
            SpeechColor.COLOR_ORANGE,
            SpeechColor.COLOR_GREEN
        };
    }

    /**
     * Returns the array itself, so a caller that changes an entry changes it for this view too.
     */
    public int[] getColors() {
        return colors;
    }

    public int scoreToLevel(float score) {
        if(score < 40) return 0;
        if(score < 70) return 1;

        return 2;
    }
}
