/*
 * Shows one sentence or word as colored rich text, with a playback or recording icon drawn in the
 * left padding strip and, while recording, a progress arc around it. setSentence or setWord builds
 * spans from a SentenceResult: each WordItem's color over its text and, when the sentence is
 * complete, an italic score suffix in scoreColor and scoreTextSize. audioStatus drives the icon:
 * setPlaying, setIdle and applyPendingStatus set it and call refreshIcon, which picks currentIcon
 * and keeps a 200 ms Handler chain going while an icon shows. onDraw then lays out the icon and
 * the arc. setProgress only stores sweepAngle, and onDraw reads it on the next draw.
 */
package com.caldario.sspoken.student.speech;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.StudentAttrs;
import com.caldario.sspoken.student.bean.UnitWord;
import com.caldario.sspoken.student.speech.result.SentenceResult;
import com.caldario.sspoken.student.speech.result.WordItem;
import com.caldario.sspoken.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeechTextView extends TextView {

    /**
     * Values of audioStatus: PLAY_ING cycles the sound icons, PLAY_RECORDING shows the record icon
     * and the arc, PLAY_NO clears the icon, and PLAY_COMPLETED keeps the last icon as it is.
     */
    static final int PLAY_NO = 0;
    static final int PLAY_ING = 1;
    static final int PLAY_RECORDING = 2;
    static final int PLAY_COMPLETED = 3;
    private SentenceResult sentence;
    private int[] iconIds;
    private Paint arcPaint;
    private int scoreColor;
    private RectF arcBounds;
    private float sweepAngle;
    /**
     * When true, an incomplete sentence shows only its first word, padded with underscores to the
     * full title length.
     */
    private boolean underscoreMode;
    private int audioStatus;
    private int pendingStatus;

    /**
     * Index into iconIds of the drawable that nextIcon loads next.
     */
    private int iconIndex = 0;
    private Drawable recordIcon;
    /**
     * Icon that onDraw paints; when it is null, no icon is drawn.
     */
    private Drawable currentIcon;
    private float density;

    private int strokeColor;
    private float strokeWidth;

    /**
     * Width of the left strip reserved for the icon; onDraw centers the icon inside it.
     */
    private int leftPadding;
    private float textSize;
    private float scoreTextSize;
    /**
     * refreshIcon removes every callback and message on this Handler, so anything else posted to
     * it would be dropped as well.
     */
    private Handler handler = new Handler();

    public SpeechTextView(Context ctx) {
        super(ctx);
        init();
    }

    public SpeechTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Reads the sound_progress attributes by index: 0 is the stroke color, 1 the stroke width
        // and 2 the text size. applyAttributes recycles the array when it is done.
        this.applyAttributes(getContext().obtainStyledAttributes(attrs, StudentAttrs.sound_progress));
        init();
    }

    public SpeechTextView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.applyAttributes(getContext().obtainStyledAttributes(attrs, StudentAttrs.sound_progress));
        init();
    }

    private void applyAttributes(TypedArray ta) {
        strokeColor = ta.getColor(0, Color.rgb(152, 212, 119));
        strokeWidth = (int) ta.getDimension(1, 10);
        DisplayMetrics dm = UiUtils.getDisplayMetrics(getContext());
        strokeWidth = strokeWidth / dm.scaledDensity + 0.5f;
        int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.work_speech_text_size_word);
        textSize = ta.getDimensionPixelSize(2, (int) TypedValue.applyDimension(defaultTextSize, 0.0f, dm));
        ta.recycle();
    }

    private void init() {
        final Resources res = getContext().getResources();
        DisplayMetrics metrics = UiUtils.getDisplayMetrics(getContext());
        density = metrics.scaledDensity;
        // Makes sure onDraw runs, since the icon and the arc are painted there over the text.
        setWillNotDraw(false);
        setGravity(Gravity.CENTER_VERTICAL);
        audioStatus = PLAY_NO;

        int minHeight = (int) res.getDimension(R.dimen.speech_text_view_height);
        setMinHeight(minHeight);

        // Pushes the text to the right so that the icon strip painted in onDraw does not overlap
        // it.
        leftPadding = (int) res.getDimension(R.dimen.speech_text_view_left);
        setPadding(leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());

        iconIds = new int[]{
            R.drawable.icon_sound_1,
            R.drawable.icon_sound_2,
            R.drawable.icon_sound_3
        };

        setBackgroundResource(R.drawable.speech_text_selector);
        // Zero when applyAttributes never ran, as with the Context-only constructor, or found no
        // size attribute. The resource size is then used; either is applied in pixels.
        if (textSize == 0) {
            textSize = res.getDimensionPixelSize(R.dimen.work_speech_text_size_word);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so this is simply the
        // resource size in pixels.
        scoreTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.speech_text_view_sore_text_size), metrics);

        Logger.log("debug", "scoreTextSize:" + scoreTextSize);

        // Zero means no attribute was read, as with the Context-only constructor. A styled color
        // of 0, which is fully transparent, is also replaced by the default green.
        if (strokeColor == 0) {
            strokeColor = Color.rgb(152, 212, 119);
        }
        // The stroke width likewise falls back to 8, which Paint takes as pixels.
        if (strokeWidth == 0) {
            strokeWidth = 8;
        }

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(strokeColor);
        arcPaint.setStrokeWidth(strokeWidth);
        // The row stays unclickable until enableClick is called.
        disableClick();
    }

    public void disableClick() {
        setClickable(false);
    }

    public void enableClick() {
        setClickable(true);
    }

    /**
     * Copies pendingStatus into audioStatus and restarts the icon chain. Unlike setPlaying and
     * setIdle, it does not skip an unchanged status.
     */
    public void applyPendingStatus() {
        audioStatus = pendingStatus;
        refreshIcon();
    }

    /**
     * Loads a fresh drawable on every call and advances the index, cycling through icon_sound_1,
     * then 2, then 3, then back to 1.
     */
    private Drawable nextIcon() {
        Drawable selected = getContext().getResources().getDrawable(iconIds[iconIndex]);
        iconIndex++;
        if (iconIndex >= iconIds.length) {
            iconIndex = 0;
        }
        return selected;
    }

    /**
     * Loaded once and cached, because the record icon is the same on every refresh.
     */
    private Drawable getRecordIcon() {
        if (recordIcon == null) {
            recordIcon = getContext().getResources().getDrawable(R.drawable.sound_record);
        }
        return recordIcon;
    }

    // Progress from 0.5 to 1 maps onto a sweep of 0 to 360 degrees
    public void setProgress(double p) {
        // Example: p = 0.75 gives (75 − 50) / 50 × 360 = 180 degrees, and p = 1 gives a full 360.
        sweepAngle = (float) ((p * 100 - 50f) / 50f * 360f);
        // Any p under 0.5 gives a negative sweep, which is clamped to 0, so no arc shows.
        if (sweepAngle < 0) {
            sweepAngle = 0;
        }
    }

    /**
     * While an icon is shown, another TextViewRefreshTask is posted after 200 ms. PLAY_NO clears
     * the icon and posts nothing, and PLAY_COMPLETED leaves the last icon untouched. A refresh
     * still pending is dropped first, so a quick stop and restart never leaves two chains running.
     */
    final void refreshIcon() {
        handler.removeCallbacksAndMessages(null);
        if (audioStatus == PLAY_COMPLETED) {
            return;
        }
        Drawable icon = null;
        switch (audioStatus) {
            case PLAY_ING:
                icon = nextIcon();
                break;
            case PLAY_RECORDING:
                icon = getRecordIcon();
                break;
        }

        if (icon != null) {
            handler.postDelayed(new TextViewRefreshTask(this), 200);
        }
        currentIcon = icon;
        // postInvalidate can be called from any thread; the redraw picks up the new currentIcon.
        postInvalidate();
    }

    public void setPlaying() {
        Logger.log("debug", "setPlay   audioStatus:" + audioStatus);
        // A repeat call while already playing does nothing, so the running 200 ms cadence is not
        // reset.
        if (audioStatus == PLAY_ING) {
            return;
        }
        audioStatus = PLAY_ING;
        refreshIcon();
    }

    public void setIdle() {
        // Same guard as setPlaying: an idle view is not refreshed again.
        if (audioStatus == PLAY_NO) {
            return;
        }
        audioStatus = PLAY_NO;
        refreshIcon();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentIcon != null) {
            Rect bounds;
            int iconWidth = currentIcon.getIntrinsicWidth();
            int iconHeight = currentIcon.getIntrinsicHeight();
            final int height = this.getMeasuredHeight();

            // Centers the icon in the left strip and vertically in the view, with a 5 px minimum
            // margin. Example: with leftPadding 60, a 40×40 icon and height 80, this gives left
            // 10, top 20, right 50 and bottom 60.
            int left = (leftPadding - iconWidth) / 2;
            if (left < 5) {
                left = 5;
            }
            int top = (height - iconHeight) / 2;
            if (top < 5) {
                top = 5;
            }
            int right = left + iconWidth;
            // Clamps keep the icon 5 px inside the strip and the view, but they can leave the
            // rectangle non-square.
            if (right > leftPadding - 5) {
                right = leftPadding - 5;
            }
            int bottom = top + iconHeight;
            if (bottom > height - 5) {
                bottom = height - 5;
            }

            bounds = new Rect(left, top, right, bottom);

            // Shrinks the longer side around its center to make a square, so the icon is not
            // stretched and the arc is a circle. For example, 40×30 becomes left + 5 with a width
            // of 30.
            if (bounds.width() > bounds.height()) {
                bounds.left = bounds.left + (bounds.width() - bounds.height()) / 2;
                bounds.right = bounds.left + bounds.height();
            } else if (bounds.width() < bounds.height()) {
                bounds.top = bounds.top + (bounds.height() - bounds.width()) / 2;
                bounds.bottom = bounds.top + bounds.width();
            }

            // The arc ring sits 5 px inside the icon square. arcBounds stays set after the icon is
            // cleared, but the arc is only drawn while recording.
            arcBounds = new RectF(bounds);
            arcBounds.left += 5;
            arcBounds.top += 5;
            arcBounds.right -= 5;
            arcBounds.bottom -= 5;

            currentIcon.setBounds(bounds);
            currentIcon.draw(canvas);
        }

        if (arcBounds != null && audioStatus == PLAY_RECORDING) {
            // The arc starts at 0 degrees, the 3 o'clock position, and sweeps clockwise by
            // sweepAngle using arcPaint's stroke.
            canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);
        }
    }

    /**
     * Used for the score suffix at the next setSentence; setting it alone does not restyle the
     * text already shown.
     */
    public void setScoreColor(int color) {
        scoreColor = color;
    }

    /**
     * Wraps one word as a one-word sentence. color becomes the word's span color, score is shown
     * after the title when complete, and count becomes the sentence's count.
     */
    public void setWord(UnitWord uword, int color, int count, boolean complete, float score) {
        List<WordItem> words = new ArrayList<WordItem>();
        WordItem word = new WordItem();
        word.setText(uword.getWords());
        word.setColor(color);
        words.add(word);
        SentenceResult sr = new SentenceResult();
        sr.setWords(words);
        sr.setComplete(complete);
        sr.setScore(score);
        sr.setCount(count);
        // The single word's text equals the title, so its color span covers the whole word.
        sr.setTitle(uword.getWords());
        sr.setAudioUrl(uword.getWordFile());
        this.setSentence(sr);
    }

    public void setSentence(SentenceResult sentence) {
        this.sentence = sentence;
        String title;
        // Example: for the title "hello world" with first word "hello", the text becomes "hello"
        // followed by six underscores.
        if (underscoreMode && !this.sentence.isComplete()) {
            title = this.sentence.getWords().get(0).getText();
            int diff = sentence.getTitle().length() - title.length();
            for (int i = 0; i < diff; i++) {
                title += "_";
            }
        } else {
            title = sentence.getTitle();
            // Example: "apple" with score 85 shows "apple   85.0'", since a float prints with a
            // decimal part.
            title += sentence.isComplete() ? "   " + sentence.getScore() + "'" : "";
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(title);
        List<WordItem> wordsScore = sentence.getWords();

        int endPosition = 0;
        // The suffix starts at the last of the three spaces. For "apple   85.0'" that is index 7,
        // out of a length of 13. This value is only used when the sentence is complete, and a
        // title that contains spaces still lands on the separator.
        int scoreStart = title.lastIndexOf(" ");

        int length = title.length();

        if (wordsScore != null && !wordsScore.isEmpty()) {
            // Trace for "good day" with words "good" and "day": the first pass spans 0 to 4 and
            // leaves " day"; in the second, indexOf gives 1 plus endPosition 4, so the span runs
            // from 5 to 8.
            for (int i = 0, size = wordsScore.size(); i < size; i++) {
                WordItem word = wordsScore.get(i);
                int offset = 0;
                // In underscore mode, every word after the first starts one character earlier,
                // taking in the separator before it; its end is still the end of the word.
                if (i != 0
                    && underscoreMode) {
                    offset = -1;
                }
                // A word's color is used directly as its text color.
                ForegroundColorSpan span = new ForegroundColorSpan(word.getColor());
                // title holds the rest after the previous word, so its index is relative to endPosition
                int startPosition = offset + title.indexOf(word.getText()) + endPosition;
                // A word that is not found gives indexOf −1; the clamps keep both ends of the span
                // at 0 or above.
                if (startPosition < 0) {
                    startPosition = 0;
                }
                endPosition = startPosition + word.getText().length() - offset;
                if (endPosition < 0) {
                    endPosition = 0;
                }
                spanBuilder.setSpan(span, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Searching only the rest of the original title after this word makes a repeated
                // word, as in "the cat the", match its later occurrence.
                title = sentence.getTitle().substring(endPosition);
            }
        }

        // Italic, scoreColor and the smaller score size all cover the same range, from scoreStart
        // to the end.
        if (sentence.isComplete()) {
            spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), scoreStart, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(scoreColor), scoreStart, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new AbsoluteSizeSpan((int) scoreTextSize, false), scoreStart, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        this.setText(spanBuilder);
    }
}
