/*
 * Shows sentences as a vertically scrolling column of SpeechTextView rows, one per Sentence, with
 * Section entries drawn as dashed dividers, and drives each row's playing, recording, idle and
 * score states. setSentences builds the rows and tags each with its Sentence, and every later call
 * (play, stop, record, result, rms, redraw) finds its row again with findViewWithTag. Row state
 * changes are posted through a Handler. Scrolling runs through a Scroller whose frames
 * computeScroll applies to the inner ScrollView. A result panel can be appended under the rows and
 * removed again, and evaluation results recolor a sentence's words by score.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.StudentAttrs;
import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.evaluate.ent.Section;
import com.caldario.sspoken.student.evaluate.ent.Sentence;
import com.caldario.sspoken.student.evaluate.ent.SpeechColor;
import com.caldario.sspoken.student.evaluate.ent.Word;
import com.caldario.sspoken.util.UiUtils;

import java.util.List;

/**
 * 口语句子评测结果的view
 */
public class JSentenceSpeechView extends Speech implements View.OnClickListener {

    private static final String TAG = "JSentenceSpeechView";
    /** 动画执行周期 */
    private static final int DURATION = 400;
    /** 点击时背景色 */
    private static final int DEF_LINE_CLICK_BG_COLOR = 0x88000000;
    /** 句子容器 */
    private ScrollView scrollView;
    /**
     * Shared by toTop, scrollUp, scrollToMiddle and toResultBottom, so a new startScroll replaces
     * any running animation; its positions go to scrollView, not to this FrameLayout.
     */
    private Scroller mScroller;
    private LinearLayout container;
    /** 是否可以点击 */
    private boolean enableClickLine;
    /** 是否只显示句子部分特殊单词 */
    private boolean isFillblank;
    /** 句子点击背景色 */
    private Drawable lineClickBackground;
    /**
     * Bound to the looper of the thread that constructs the view; row state changes queued on it
     * run in the order they were posted.
     */
    private Handler mHandler = new Handler();
    private int scoreColor;
    private List<Sentence> mSentences;
    /**
     * Sentence of the row last opened by a click, so the next click can return that row to idle
     * before playing the new one.
     */
    private Sentence lastClickSentence;
    /** 句子点击事件 */
    private OnLineClickListener mOnLineClickListener;
    /** 当前评测单词 */
    private int curSelectIndex;
    /** 当前评测句子 */
    private Sentence curSentence;
    SpeechResultView resultView;
    /**
     * Row most recently played or recorded; the normal, pause and resume methods act on this row
     * only.
     */
    private SpeechTextView playSpeech;

    public JSentenceSpeechView(Context context) {
        // This constructor reads no attributes, so init() supplies the default click background
        // and the light gray score color.
        super(context);
        init();
    }

    public JSentenceSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init() so that its fallbacks only fill in what the attributes
        // left unset.
        init(attrs);
        init();
    }

    public JSentenceSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        init();
    }

    /**
     * 控件属性
     * @param attrs 属性
     */
    private void init(AttributeSet attrs) {
        // Index 0 may hold a drawable or a plain color: a drawable is used as is, otherwise the
        // color, defaulting to translucent black, is wrapped in a ColorDrawable; index 1 is the
        // score color.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StudentAttrs.speech_text);
        lineClickBackground = typedArray.getDrawable(0);
        if (lineClickBackground == null) {
            int clr = typedArray.getColor(0, DEF_LINE_CLICK_BG_COLOR);
            lineClickBackground = new ColorDrawable(clr);
        }
        scoreColor = typedArray.getColor(1, Color.LTGRAY);
        typedArray.recycle();
    }

    /**
     * 初始化
     */
    private void init() {
        // The rows live in a vertical LinearLayout inside a ScrollView that spans this frame's
        // width; container is the parent that every lookup and add below works on.
        container = new LinearLayout(getContext());
        scrollView = new ScrollView(getContext());
        scrollView.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container.setOrientation(LinearLayout.VERTICAL);

        if (lineClickBackground == null) {
            lineClickBackground = new ColorDrawable(DEF_LINE_CLICK_BG_COLOR);
        }

        enableClickLine = false;
        // scoreColor is still 0 when no attributes were read, and is 0 when the attribute is
        // transparent; both cases end up light gray.
        if (scoreColor == Color.TRANSPARENT) {
            scoreColor = Color.LTGRAY;
        }
        mScroller = new Scroller(getContext());
    }

    public void toTop() {
        // This animates the inner scrollView from its own scroll back by as much, so it always
        // ends at 0. computeScroll applies the frames to it.
        mScroller.startScroll(0, scrollView.getScrollY(), 0, -scrollView.getScrollY(), DURATION);
        invalidate();
        // Waits 50 ms beyond the 400 ms scroll, 450 ms in all, so the result panel is removed only
        // after the list has had time to reach the top.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideGradeResult();
            }
        }, DURATION + 50);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true while the animation runs; each frame moves scrollView and
        // asks for another redraw, which calls computeScroll again until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollView.scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 句子点击事件监听
     *
     */
    public static interface OnLineClickListener {
        /**
         * Called with the tapped row's Sentence after that row's play has been requested.
         */
        public void onClick(Sentence sentence);
    }

    /**
     * 设置句子点击时背景
     * @param lineClickBackground 背景
     */
    public void setLineClickBackground(Drawable lineClickBackground) {
        this.lineClickBackground = lineClickBackground;
    }

    /**
     * 设置句子点击时背景
     * @param resId 背景资源id
     */
    public void setLineClickBackground(int resId) {
        this.lineClickBackground = getResources().getDrawable(resId);
    }

    /**
     * 设置句子点击时背景色
     * @param color 背景色
     */
    public void setLineClickBackgroundColor(int color) {
        this.lineClickBackground = new ColorDrawable(color);
    }

    /**
     * 是否可以点击
     * @return 是否可点击
     */
    public boolean isEnableClickLine() {
        return enableClickLine;
    }

    /**
     * 设置是否可以点击
     * @param enableClickLine 是否可点击
     */
    public void setEnableClickLine(boolean enableClickLine, int size) {
        // Toggles only the first size SpeechTextView rows in order; divider TextViews are skipped
        // and do not count toward size. The flag is stored even when no sentences are set, but
        // then no row changes. Example: children A, divider, B, C with size 2 toggle A and B and
        // leave C as it was.
        this.enableClickLine = enableClickLine;
        if (mSentences != null) {
            int childCount = container.getChildCount();
            int index = 0;
            for (int i = 0; i < childCount; i++) {
                View v = container.getChildAt(i);
                if (v instanceof SpeechTextView && index < size) {
                    SpeechTextView st = (SpeechTextView) v;
                    if (enableClickLine) {
                        st.enable();
                    } else {
                        st.disable();
                    }
                    index++;
                }
            }
        }
    }

    public void setEnableClickLine(boolean enableClickLine) {
        this.enableClickLine = enableClickLine;
        // The child count is at least the number of rows, so every row is toggled.
        setEnableClickLine(enableClickLine, container.getChildCount());
    }

    /**
     * 设置句子普通状态
     */
    public void setSpeechNormal() {
        // Returns the current play or record row to idle; like pause and resume below, it does
        // nothing before any play or record call has set a row.
        if (playSpeech != null) {
            playSpeech.showIdle();
        }
    }

    public void setSpeechPause() {
        if (playSpeech != null) {
            playSpeech.suspend();
        }
    }

    public void resumeSpeech() {
        if (playSpeech != null) {
            playSpeech.resume();
        }
    }

    /**
     * 获取指定的句子view
     * @param sentence 句子
     * @return 句子view
     */
    public SpeechTextView getSpeechTextView(Sentence sentence) {
        // findViewWithTag matches tags with equals, so this returns the first row whose Sentence
        // equals the argument, or null when none does.
        return (SpeechTextView) container.findViewWithTag(sentence);
    }

    /**
     * 获取句子的点击背景
     * @return 背景
     */
    public Drawable getLineClickBackground() {
        return lineClickBackground;
    }

    /**
     * 设置句子的点击背景
     * @param lineClickColor 点击背景
     */
    public void setLineClickColor(Drawable lineClickColor) {
        this.lineClickBackground = lineClickColor;
    }

    /**
     * 设置句子点击事件
     * @see OnLineClickListener
     * @param onLineClickListener 句子点击监听
     */
    public void setOnLineClickListener(OnLineClickListener onLineClickListener) {
        this.mOnLineClickListener = onLineClickListener;
    }

    /**
     * 设置句子序列
     * @param sentences 句子序列
     */
    public void setSentences(List<Sentence> sentences) {
        // Rebuilds every row from scratch, which also drops the result panel from the list if it
        // was showing.
        this.mSentences = sentences;
        addSentenceToView();
    }

    /***********************play********************************/

    public void play(Sentence sentence, Sentence lastPlaySentence) {
        // Idle for the old row is posted before playing for the new one, so when both are the same
        // sentence the row ends up playing.
        stop(lastPlaySentence);
        play(sentence);
    }

    private void scrollUp(final SpeechTextView speechTextView) {
        // Scrolls only downward, just far enough that the row's bottom meets this view's bottom.
        // Example: height 800, row top 1000, row height 100, scrollY 0 gives 1000 - 800 + 100 - 0
        // = 300; a row already above the bottom edge gives 0 or less and no scroll.
        int height = getMeasuredHeight();
        int destY = speechTextView.getTop() - height + speechTextView.getMeasuredHeight() - scrollView.getScrollY();
        if (destY > 0) {
            mScroller.startScroll(0, scrollView.getScrollY(), 0, destY, DURATION);
            postInvalidate();
        }
    }

    public void scrollToMiddle(Sentence sentence) {
        SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(sentence);
        if (speechTextView != null) {
            // Aims to center the row, then clamps the move to what the content allows. Example
            // with height 800 and row height 100: middleHeight is 350, and a row at top 1000 with
            // scrollY 200 gives destY 450.
            int height = getMeasuredHeight();
            int middleHeight = (height - speechTextView.getMeasuredHeight()) / 2;
            int destY = speechTextView.getTop() - scrollView.getScrollY() - middleHeight;
            int remaining = 0;
            if (destY > 0) {
                // A downward move is limited to the content left below the visible area: a 1300 px
                // container at scrollY 200 leaves 1300 - 200 - 800 = 300, so 450 becomes 300.
                remaining = container.getMeasuredHeight() - scrollView.getScrollY() - height;
                if (remaining < destY) {
                    destY = remaining;
                }
            } else {
                // An upward move stops at the top: a row at top 300 with scrollY 100 gives destY
                // -150, which becomes -100 and lands at 0.
                int scrollY = scrollView.getScrollY();
                if (scrollY < -destY) {
                    destY = -scrollY;
                }
            }
            mScroller.startScroll(0, scrollView.getScrollY(), 0, destY, DURATION);
            postInvalidate();
        }
    }

    /**
     * 播放句子时 句子状态
     * @param sentence 播放句子
     */
    public void play(Sentence sentence) {
        // Only a row that exists becomes playSpeech; the scroll starts at once while the playing
        // state is posted.
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(sentence);
        if (speechTextView != null) {
            playSpeech = speechTextView;
            scrollUp(speechTextView);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    speechTextView.showPlaying();
                }
            });
        }
    }

    /**
     * 停止句子播放
     * @param lastPlaySentence 上次播放状态
     */
    public void stop(Sentence lastPlaySentence) {
        // Playback, recording and clicks all return a row to the same idle state through this
        // method; a sentence without a row is ignored.
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(lastPlaySentence);
        if (speechTextView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    speechTextView.showIdle();
                }
            });
        }
    }

    public void record(Sentence sentence, Sentence lastRecordSentence) {
        // Sentences are compared by reference, so a repeat call with the same object changes
        // nothing; otherwise recording is posted for the new row before idle is posted for the old
        // one.
        if (sentence != lastRecordSentence) {
            startRecord(sentence);
            stopRecord(lastRecordSentence);
        }
    }

    /**
     * 开始对此句子进行评测
     * @param sentence 评测句子
     */
    public void startRecord(Sentence sentence) {
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(sentence);
        // playSpeech is replaced even when no row is found, so pause and resume then do nothing
        // until the next play or record.
        playSpeech = speechTextView;
        if (speechTextView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    speechTextView.showRecording();
                }
            });
        }
    }

    /**
     * 结束对此句子的评测
     * @param lastRecordSentence 以前评测的句子
     */
    public void stopRecord(Sentence lastRecordSentence) {
        // A finished recording returns its row to the same idle state as a finished playback.
        stop(lastRecordSentence);
    }

    /********************* 结果开始 ****************************/

    final void toResultBottom() {
        // Same rule as scrollUp applied to the result panel: scroll down until the panel's bottom
        // meets this view's bottom, only when that needs a downward move; it reads resultView, so
        // it runs only after showResult has created it.
        if (resultView.resultContainer != null) {
            int height = getMeasuredHeight();
            int destY = resultView.resultContainer.getTop() - height + resultView.resultContainer.getMeasuredHeight() - scrollView.getScrollY();
            if (destY > 0) {
                mScroller.startScroll(0, scrollView.getScrollY(), 0, destY, DURATION);
                postInvalidate();
            }
        }
    }

    public void showResult(SpeechResult speechResult, float resultThreshold) {
        if (resultView == null) {
            resultView = new SpeechResultView();
            // Inflated without a parent and added as the last child of container, so it sits under
            // all rows.
            resultView.resultContainer = (ViewGroup) inflate(getContext(), R.layout.speech_result, null);
            resultView.result = (ImageView) resultView.resultContainer.findViewById(R.id.result);
            resultView.resultScore = (TextView) resultView.resultContainer.findViewById(R.id.resultScore);
            resultView.resultText = (TextView) resultView.resultContainer.findViewById(R.id.resultText);
            container.addView(resultView.resultContainer);
            // On first creation the panel has not been laid out, so its top and height are not yet
            // known; the scroll waits for the first global layout, and the listener removes itself
            // so it runs only once.
            resultView.resultContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    UiUtils.removeLayoutListener(resultView.resultContainer, this);
                    toResultBottom();
                }
            });
        } else {
            // A panel removed by hideGradeResult or by a rebuild is still held in resultView, so
            // it is re-added instead of inflated again, and the scroll is started straight away.
            if (container.indexOfChild(resultView.resultContainer) == -1) {
                container.addView(resultView.resultContainer);
            }
            toResultBottom();
        }

        int resultImage;
        int resultScoreText;
        int audioRes;
        // A score below the threshold picks the sad face, the do-better text and clip; an equal or
        // higher score picks the happy ones, e.g. score 70 with threshold 60 is the happy case.
        if (speechResult.score < resultThreshold) {
            resultImage = R.drawable.icon_face_grieved;
            resultScoreText = R.string.speech_word_do_better;
            audioRes = R.raw.you_can_do_better;

        } else {
            resultImage = R.drawable.icon_face_happy;
            resultScoreText = R.string.speech_word_good_job;
            audioRes = R.raw.good_job;
        }
        // The clip plays only while items remain (count below totalCount); the player's callback
        // is cleared first, so no earlier listener is called for this clip.
        if (speechResult.totalCount > speechResult.count) {
            AudioPlayer audio = AudioPlayer.getInstance();
            audio.setCallback(null);
            audio.play(audioRes, getContext(), null);
        }
        resultView.result.setImageResource(resultImage);
        resultView.resultText.setText(resultScoreText);
        // When all items are done the complete format shows just the score; otherwise the
        // remaining count is shown too, e.g. count 3 of totalCount 5 shows the score and 2.
        if (speechResult.count == speechResult.totalCount) {
            resultView.resultScore.setText(getResources().getString(R.string.speech_result_complete, speechResult.score));
        } else {
            resultView.resultScore.setText(getResources().getString(R.string.speech_result, speechResult.score, speechResult.totalCount - speechResult.count));
        }
    }

    public void hideGradeResult() {
        if (resultView != null) {
            // Only detaches the panel; resultView keeps it, and the next showResult adds it back.
            container.removeView(resultView.resultContainer);
        }
    }

    /**
     * Input to the first showResult: score is compared with the threshold and shown, while count
     * and totalCount choose the completion text and whether the clip plays.
     */
    static class SpeechResult {
        // 体现给言者多少分
        public int score;
        public int count;
        public int totalCount;
    }

    /**
     * Holds the inflated result panel and its three child views, created once by the first
     * showResult and reused afterwards.
     */
    static class SpeechResultView {
        public ViewGroup resultContainer;
        public ImageView result;
        public TextView resultScore;
        public TextView resultText;

    }

    /*********************** 结果结束 ********************************/

    /*********************** 句子更新 ********************************/
    /**
     * 更新具体句子内容
     * @param sentence 带更新句子
     * @param color 句子颜色
     */
    public void changeLineSentence(Sentence sentence, int color) {
        // The line color is stored on the Sentence itself, and the row is then redrawn from it.
        sentence.setLineColor(color);
        changeWordSentence(sentence);
    }

    /**
     * 局部更新句子背景色
     * @param sentence 使用背景色句子
     * @param color 背景色
     */
    public void changeLineBgSentence(Sentence sentence, final int color) {
        // Only the row's background changes; the Sentence is left as it is.
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(sentence);
        if (speechTextView != null)
        {
            mHandler.post(new Runnable() {
                public void run() {
                    speechTextView.setBackgroundColor(color);
                }
            });
        }
    }

    /**
     * 更新句子内容
     * @param sentence 句子
     */
    public void changeLineSentence(Sentence sentence) {
        changeWordSentence(sentence);
    }

    /**
     * 更新使用句子内容
     * @param sentence 句子
     */
    public void changeWordSentence(final Sentence sentence) {
        // Redraws the row from the sentence's current data through the handler; a sentence with no
        // row is ignored.
        final SpeechTextView speechTextView = (SpeechTextView) container.findViewWithTag(sentence);
        if (speechTextView != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    speechTextView.setSentence(sentence);
                }
            });
        }
    }

    /**
     * 重置句子点击事件
     * @see #clickSentence(Sentence)
     */
    public void resetClick() {
        // Only idles the last clicked row; lastClickSentence is kept, so the next click idles that
        // row again before playing.
        stop(lastClickSentence);
    }

    /*********************** 句子更新结束 ********************************/

    /**
     * 点击句子时候触发的事件
     * @param sentence 点击句子
     */
    private void clickSentence(Sentence sentence) {
        // The previously clicked row is idled before the new one plays, and the new sentence is
        // then remembered for the next click.
        play(sentence, lastClickSentence);
        lastClickSentence = sentence;
    }

    /**
     * 句子是否为填空
     * @param isFillblank 是否为填空
     */
    public void setFillblank(boolean isFillblank) {
        this.isFillblank = isFillblank;
        // The flag is always stored for rows built later, but existing rows are updated only once
        // sentences have been set; every SpeechTextView row gets the new value, and dividers are
        // skipped.
        if (mSentences != null) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = container.getChildAt(i);
                if (v instanceof SpeechTextView) {
                    ((SpeechTextView) v).setShowPartial(isFillblank);
                }
            }
        }
    }

    /**
     * 获取句子未评测单词分数的颜色
     * @return 颜色
     */
    public int getScoreColor() {
        return scoreColor;
    }

    /**
     * 设置句子未评测单词分数的颜色
     * @param scoreColor 颜色
     */
    public void setScoreColor(int scoreColor) {
        // Read only when rows are built, so it applies from the next setSentences and existing
        // rows keep their color.
        this.scoreColor = scoreColor;
    }

    /**
     * 句子展示
     * 每一句话单独是一个SpeechTextView
     */
    private void addSentenceToView() {
        if (mSentences != null) {
            int size = mSentences.size();
            // Clears every child, the result panel included, before rows are added again in list
            // order.
            container.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(getContext());

            Sentence sentence;
            // One dimension sets both the divider height and each row's minimum height, and a
            // fifth of it is each row's top and bottom margin, e.g. 50 px gives 10 px above and
            // below.
            final float textHeightMargin = getContext().getResources().getDimension(R.dimen.speech_text_view_height);
            SpeechTextView speechTextView;
            for (int i = 0; i < size; i++) {
                sentence = mSentences.get(i);
                if (sentence instanceof Section) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) textHeightMargin);
                    textView.setSingleLine();
                    // Dividers get no tag and no click listener, so no lookup by Sentence finds
                    // them and tapping them does nothing.
                    textView.setText("--------------------------------------------");
                    params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.speech_text_view_margin_left);
                    // The right margin is half the left one.
                    params.rightMargin = params.leftMargin / 2;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    container.addView(textView);
                    textView.setLayoutParams(params);
                    continue;
                }
                speechTextView = (SpeechTextView) mInflater.inflate(R.layout.speech_text_view, null);
                speechTextView.setScoreColor(scoreColor);
                // Rows start disabled while clicks are off; setEnableClickLine switches them
                // later.
                if (!enableClickLine) {
                    speechTextView.disable();
                }
                speechTextView.setShowPartial(isFillblank);
                speechTextView.setSentence(sentence);
                // The Sentence tag is how every other method finds this row again.
                speechTextView.setTag(sentence);
                speechTextView.setOnClickListener(this);

                container.addView(speechTextView);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                speechTextView.setMinHeight((int) textHeightMargin);
                params.bottomMargin = (int) textHeightMargin / 5;
                params.topMargin = params.bottomMargin;
                params.gravity = Gravity.CENTER_VERTICAL;

                speechTextView.setLayoutParams(params);
            }

        }
    }

    /**
     * 展示评测结果
     * @param evaluateResult 评测结果
     * @param sentence 句子
     * @param reviewIncorrect 错误单词是否添单
     */
    public void showResult(EvaluateResult evaluateResult, Sentence sentence, boolean reviewIncorrect) {
        // Stores the graded flag and total score on the sentence, colors its words from the
        // evaluated ones, then redraws the row directly on the calling thread rather than through
        // the handler.
        sentence.setHasGrade(true);
        sentence.setScore(evaluateResult.getTotalScore());
        List<Word> evaluateWords = evaluateResult.getWords();
        /** 修改句子颜色 */
        List<Word> words = sentence.getWords();
        int len = words.size();
        int lenSrc = evaluateWords.size();
        // next is where the search resumes; an evaluated word with no match further on colors
        // nothing and leaves next in place, so later evaluated words can still match.
        int next = 0;
        for (int i = 0; i < lenSrc; i++) {
            Word src = evaluateWords.get(i);
            for (int j = next; j < len; j++) {
                Word w = words.get(j);
                Logger.debug("debug", "equals " + w.getWord() + "    " + src.getWord());
                // Words are matched after punctuation is stripped, in order: each evaluated word
                // colors the first matching word after the last one colored, so a repeated word
                // colors each of its occurrences in turn.
                if (stripPunctuation(w.getWord()).equals(stripPunctuation(src.getWord()))) {
                    // The adjusted score picks a grade color through Speech's thresholds, e.g. an
                    // adjusted 72 gives index 1, orange.
                    int scoreIndex = getGradeColorIndex(EvaluateUtils.adjustScore(src.getScore()));
                    Logger.debug(TAG, "equals color=" + scoreIndex);
                    w.setColor(getGradeColors()[scoreIndex]);
                    next = j + 1;
                    break;
                }
            }
        }
        // Looked up from this view rather than from container; container is a descendant, so the
        // same tagged row is found.
        final SpeechTextView speechTextView = (SpeechTextView) this.findViewWithTag(sentence);
        // A graded row gets the gray score color, and reviewIncorrect decides whether it shows
        // only part of the sentence.
        speechTextView.setScoreColor(SpeechColor.COLOR_GRAY);
        speechTextView.setShowPartial(reviewIncorrect);
        speechTextView.setSentence(sentence);
    }
    /**
     * Cache of the row receiving volume levels, so repeated setRms calls for the same sentence
     * skip the tag lookup.
     */
    private SpeechTextView recordSpeech;
    private Sentence recordSentence;
    /**
     * 评测音量处理
     * @param rms 音量
     * @param sentence 通过音量控制句子view
     */
    public void setRms(double rms, Sentence sentence) {
        // Sentences are compared by reference: a new Sentence object triggers one lookup, and a
        // null result stays cached until the sentence changes.
        if (recordSentence != sentence) {
            recordSentence = sentence;
            recordSpeech = (SpeechTextView) this.findViewWithTag(sentence);
        }
        if (recordSpeech != null) {
            recordSpeech.setRmsLevel(rms);
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when clicks are enabled, the view is a tagged row, and a listener is set; the
        // row's play is requested before the listener is told.
        if (enableClickLine) {
            Object tag = v == null ? null : v.getTag();
            if (tag != null && v instanceof SpeechTextView) {
                Sentence sentence = (Sentence) tag;
                if (mOnLineClickListener != null) {
                    clickSentence(sentence);
                    mOnLineClickListener.onClick(sentence);
                }
            }
        }
    }

}
