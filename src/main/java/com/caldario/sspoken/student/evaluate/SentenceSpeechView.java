/*
 * Lists sentence rows in the same ScrollView-in-frame layout as JSentenceSpeechView, with the same
 * attribute reading and Scroller-driven scrolling. No method here adds rows, so play and stop act
 * only on rows already found in container by their Sentence tag. Row state changes are posted to
 * the handler as SpeechTextStartTask and SpeechTextStopTask objects, each given this view and the
 * row.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.caldario.sspoken.student.StudentAttrs;
import com.caldario.sspoken.student.evaluate.ent.Sentence;

public class SentenceSpeechView extends Speech implements View.OnClickListener {

    private Handler handler = new Handler();

    /**
     * Click background used when the attributes give neither a drawable nor a color.
     */
    private static final int DEFAULT_CLICK_COLOR = 0x88000000;
    private SentenceListener clickListener;
    private ScrollView scrollView;
    private Scroller scroller;

    private LinearLayout container;

    private boolean enableClickLine;
    private Drawable lineClickBackground;
    private int scoreColor;
    /**
     * Sentence of the last clicked row, idled before the next clicked row plays.
     */
    private Sentence lastClickSentence;

    private SpeechTextView playSpeech;

    public SentenceSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        init();
    }

    public SentenceSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        init();
    }

    /**
     * Index 0 is read as a drawable and, failing that, as a color wrapped in a ColorDrawable;
     * index 1 is the score color, light gray by default.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StudentAttrs.speech_text);
        lineClickBackground = typedArray.getDrawable(0);
        if (lineClickBackground == null) {
            int clr = typedArray.getColor(0, DEFAULT_CLICK_COLOR);
            lineClickBackground = new ColorDrawable(clr);
        }
        scoreColor = typedArray.getColor(1, Color.LTGRAY);
        typedArray.recycle();
    }

    private void init() {
        container = new LinearLayout(getContext());
        scrollView = new ScrollView(getContext());
        scrollView.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container.setOrientation(LinearLayout.VERTICAL);

        if (lineClickBackground == null) {
            lineClickBackground = new ColorDrawable(DEFAULT_CLICK_COLOR);
        }

        enableClickLine = false;
        // A score color of 0, from a missing or transparent attribute, falls back to light gray.
        if (scoreColor == Color.TRANSPARENT) {
            scoreColor = Color.LTGRAY;
        }
        scroller = new Scroller(getContext());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each animation frame moves the inner scrollView and requests another redraw until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollView.scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    public void play(Sentence sentence, Sentence lastPlaySentence) {
        // The stop task for the old row is posted before the start task for the new one, so both
        // run in that order.
        stop(lastPlaySentence);
        play(sentence);
    }

    public void play(Sentence sentence) {
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(sentence);
        if (speechTextView != null) {
            playSpeech = speechTextView;
            // Only a found row becomes playSpeech; a sentence without a row changes nothing.
            handler.post(new SpeechTextStartTask(this, speechTextView));
        }
    }

    public void stop(Sentence lastPlaySentence) {
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(lastPlaySentence);
        if (speechTextView != null) {
            handler.post(new SpeechTextStopTask(this, speechTextView));
        }
    }

    private void clickSentence(Sentence sentence) {
        // The previous row is stopped before the new one starts, and the new sentence is then
        // remembered.
        play(sentence, lastClickSentence);
        lastClickSentence = sentence;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {

        if (enableClickLine) {
            Object tag = v == null ? null : v.getTag();
            if (tag != null && v instanceof SpeechTextView) {
                Sentence sentence = (Sentence) tag;
                // The listener is told of the new sentence first, and only then is the previous
                // row stopped and the new one started.
                if (clickListener != null) {
                    clickListener.onSentenceChanged(sentence);
                    clickSentence(sentence);
                }
            }
        }
    }
}
