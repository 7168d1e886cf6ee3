/*
 * Base FrameLayout for the sentence views: it holds the three grade colors, maps a score to one of
 * them, and strips punctuation so words can be compared by their letters alone.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.caldario.sspoken.student.evaluate.ent.SpeechColor;

public class Speech extends FrameLayout {

    private int[] gradeColors;

    public Speech(Context context) {
        super(context);
        init();
    }

    public Speech(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Speech(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Order matches getGradeColorIndex: 0 red, 1 orange, 2 green.
        gradeColors = new int[] { Color.RED, SpeechColor.COLOR_ORANGE, SpeechColor.COLOR_GREEN };

    }

    public String stripPunctuation(String text) {
        // Null and empty text come back unchanged; otherwise each listed mark is removed, so
        // "Hello," becomes "Hello" while letter case stays as is.
        if (text != null && !"".equals(text)) {
            return text.replaceAll("[’,，!！。.?？·=]", "");
        }
        return text;
    }

    public int[] getGradeColors() {
        return gradeColors;
    }
    
    public int getGradeColorIndex(float score) {
        // Below 60 gives 0, 60 up to but not including 85 gives 1, and 85 or more gives 2; e.g.
        // 59.5 gives 0 and 84.9 gives 1.
        if (score < 60) {
            return 0;
        } else if (score < 85) {
            return 1;
        } else {
            return 2;
        }
    }
    
}
