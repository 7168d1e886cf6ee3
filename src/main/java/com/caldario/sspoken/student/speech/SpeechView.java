/*
 * Scrolls a vertical list of SpeechTextView rows, each tagged with its SentenceResult, and
 * switches which row is active. A click on a tagged row, when clicks are enabled and a listener is
 * set, reports the sentence to the ResultListener and then switches rows. The row of
 * currentSentence gets a TextViewStopTask and the new row gets a TextViewStartTask, both posted to
 * one Handler so they run later in that order. showSentence also scrolls down smoothly until the
 * new row's bottom is in view, driven by the Scroller through computeScroll.
 */
package com.caldario.sspoken.student.speech;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.caldario.sspoken.student.speech.result.SentenceResult;

public class SpeechView extends Speech implements View.OnClickListener {
    /**
     * The ScrollView's single child; rows are looked up inside it by their tag.
     */
    private LinearLayout container;
    private ResultListener listener;
    /**
     * The sentence last passed to changeSentence, which is the one deselected on the next click.
     */
    private SentenceResult currentSentence;
    private SpeechTextView currentView;
    private Drawable background;

    private boolean clickEnabled;
    private Scroller scroller;
    private Handler handler = new Handler();

    public SpeechView(Context context) {
        super(context);
        init();
    }

    public SpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        container = new LinearLayout(getContext());
        // Full width and wrap-content height, so the list can grow taller than the view and
        // scroll.
        addView(container, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        background = new ColorDrawable(0x88000000);
        clickEnabled = false;

        scroller = new Scroller(getContext());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // On each frame, moves to the Scroller's current Y and invalidates again until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    public void switchSentence(SentenceResult sentence, SentenceResult currentSentence) {
        // Deselecting first queues the stop task ahead of the start task on the same Handler, so
        // the old row stops before the new one starts.
        deselectSentence(currentSentence);
        showSentence(sentence);
    }

    private void scrollToView(SpeechTextView view) {
        int screenHeight = getMeasuredHeight();
        int y1 = view.getTop();
        int y2 = y1 + view.getMeasuredHeight();
        // Distance from the visible bottom to the row's bottom. Example: with a height of 800, row
        // top 900, row height 100 and scrollY 0, it scrolls 200 px over 400 ms.
        int scrollY = y2 - screenHeight - getScrollY();
        // Only scrolls down; a row above the visible area is not brought back into view.
        if (scrollY > 0) {
            scroller.startScroll(0, getScrollY(), 0, scrollY, 400);
            postInvalidate();
        }
    }

    public void showSentence(SentenceResult sentence) {
        SpeechTextView view = (SpeechTextView) container.findViewWithTag(sentence);
        if (view != null) {
            currentView = view;
            scrollToView(view);
            // Posted rather than run right away, so the start task runs after the current message
            // finishes.
            handler.post(new TextViewStartTask(this, view));
        }
    }

    public void deselectSentence(SentenceResult origSentence) {
        SpeechTextView view = (SpeechTextView) container.findViewWithTag(origSentence);
        if (view != null) {
            handler.post(new TextViewStopTask(this, view));
        }
    }

    private void changeSentence(SentenceResult sentence) {
        switchSentence(sentence, currentSentence);
        // Updated after the switch, so switchSentence receives the previous sentence to deselect.
        currentSentence = sentence;
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled == false) {
            return;
        }
        // The cast below assumes that every tagged SpeechTextView carries a SentenceResult.
        Object sentence = (v == null) ? null : v.getTag();
        if (sentence == null || !(v instanceof SpeechTextView)) {
            return;
        }
        SentenceResult sr = (SentenceResult) sentence;
        // Without a listener, the click neither reports the sentence nor switches rows.
        if (listener != null) {
            listener.onResult(sr);
            changeSentence(sr);
        }
    }
}
