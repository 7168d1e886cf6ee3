/*
 * ImageView subclass that only passes the two XML-inflation constructors through; with no
 * Context-only constructor, it can't be built in code from a context alone.
 */
package com.caldario.sspoken.student.speech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SpeechMark extends ImageView {

    public SpeechMark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpeechMark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
