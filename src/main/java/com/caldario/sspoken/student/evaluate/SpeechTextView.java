/*
 * Draws one Sentence as coloured text, with a status icon in the reserved left padding.
 * setSentence turns the sentence's words into colour spans and appends and styles the score once
 * graded. With showPartial set, it hides all but the first word behind a space and underscores
 * until then. audioStatus holds 0 idle, 1 playing, 2 recording or 3 suspended; showIdle,
 * showPlaying, showRecording, suspend and resume change it and call updateDrawable, which picks
 * the drawable and keeps a 200 ms refresh chain alive. onDraw fits that drawable into a square
 * inside the padding and, while recording, draws an arc whose sweep setRmsLevel sets.
 */
package com.caldario.sspoken.student.evaluate;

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
import com.caldario.sspoken.student.evaluate.ent.Sentence;
import com.caldario.sspoken.student.evaluate.ent.Word;
import com.caldario.sspoken.util.UiUtils;

import java.util.List;

public class SpeechTextView extends TextView {
	/**
	 * updateDrawable clears every callback and message on this handler, so nothing else should be
	 * posted to it.
	 */
	private Handler	handler		= new Handler();
	/**
	 * Frames cycled one per refresh while playing; initView falls back to three sound icons.
	 */
	private int[]	iconIds;
	private int		iconIndex	= 0;
	/**
	 * 0 idle, 1 playing, 2 recording, 3 suspended; other values show no drawable.
	 */
	private int		audioStatus;
	/**
	 * 暂停时记录播放或者录音状态
	 */
	private int		savedStatus;
	private Drawable statusDrawable;
	private Sentence sentence;
	/**
	 * 未评分时只显示第一个词，其余位置以下划线代替
	 */
	private boolean	showPartial;
	/**
	 * Width of the left padding; the status drawable and arc are drawn only inside it.
	 */
	private int		leftOffset;
	private int		scoreColor;
	private float textSize;
	private Paint paint;
	/**
	 * Computed in onDraw from the last drawn drawable and kept afterwards, so the arc can draw
	 * even on a frame with no drawable.
	 */
	private RectF arcBounds;

	private int				strokeColor;
	private float			strokeWidth;
	private float sweepAngle;
	private Drawable recordDrawable;

	public SpeechTextView(Context context) {
		super(context);
		initView();
	}

	public SpeechTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initView();
	}

	public SpeechTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initView();
	}

	private static final int DEFAULT_COLOR = Color.rgb(0x98, 0xD4, 0x77);

	private void readAttributes(AttributeSet attrs) {
		// Attribute indexes are positions in the StudentAttrs arrays: 0 is the arc colour and 2
		// its width, default 10 px.
		TypedArray a = getContext().obtainStyledAttributes(attrs, StudentAttrs.progress_button);
		strokeColor = a.getColor(0, DEFAULT_COLOR);
		strokeWidth = a.getDimensionPixelSize(2, 10);
		a.recycle();

		a = getContext().obtainStyledAttributes(attrs, StudentAttrs.speech_text_view);
		// Zero means no icon array was given, leaving iconIds null so initView supplies the
		// defaults.
		int iconArrRes = a.getInt(1, 0);
		if (iconArrRes != 0) {
			iconIds = getResources().getIntArray(iconArrRes);
		}

		recordDrawable = a.getDrawable(0);

		// Pixel size for the score suffix, default 15 px.
		textSize = a.getDimensionPixelSize(2, 15);

		a.recycle();
	}

	/**
	 * Runs after readAttributes in the two-argument and three-argument constructors, so each step
	 * only fills values still unset; the one-argument constructor gets every default.
	 */
	private void initView() {
		Resources res = getContext().getResources();
		DisplayMetrics displayMetrics = UiUtils.getDisplayMetrics(getContext());
		setWillNotDraw(false);
		setGravity(Gravity.CENTER_VERTICAL);
		audioStatus = 0;
		int height = (int) res.getDimension(R.dimen.speech_text_view_height);
		setMinHeight(height);
		leftOffset = (int) res.getDimension(R.dimen.speech_text_view_left);
		// Left padding reserves room for the status icon, so the text starts after it.
		setPadding(leftOffset, getPaddingTop(), getPaddingRight(), getPaddingBottom());

		if (iconIds == null) {
			iconIds = new int[] { R.drawable.icon_sound_1, R.drawable.icon_sound_2, R.drawable.icon_sound_3 };
		}

		if (recordDrawable == null) {
			recordDrawable = res.getDrawable(R.drawable.sound_record);
		}

		if (getBackground() == null) {
			setBackgroundResource(R.drawable.speech_text_selector);
		}

		if (textSize == 0) {
			int spSize = res.getDimensionPixelSize(R.dimen.speech_text_view_sore_text_size);
			// COMPLEX_UNIT_PX returns the pixel size unchanged, so textSize ends up in pixels.
			textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, spSize, displayMetrics);
		}

		// A zero colour or width from attributes counts as unset and is replaced.
		if (strokeColor == 0)
			strokeColor = DEFAULT_COLOR;

		if (strokeWidth == 0)
			strokeWidth = 8;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);

		// Views start disabled; UnitSpeechView enables them according to its click settings.
		disable();
	}

	/**
	 * Rebuilds the spans at once if a sentence is already shown.
	 */
	public void setShowPartial(boolean showPartial) {
		this.showPartial = showPartial;
		if (sentence != null) {
			setSentence(sentence);
		}
	}

	public void disable() {
		setEnabled(false);
	}

	public void enable() {
		setEnabled(true);
	}

	/**
	 * Status 3 makes updateDrawable cancel the refresh chain without clearing statusDrawable, so
	 * the last frame stays drawn but frozen until resume restores the saved status.
	 */
	public void suspend() {
		savedStatus = audioStatus;
		audioStatus = 3;
		updateDrawable();
	}

	public void resume() {
		audioStatus = savedStatus;
		updateDrawable();
	}

	/**
	 * Round-robin over iconIds: with three ids, calls return frames 0, 1, 2, 0, and so on.
	 */
	private Drawable nextIcon() {
		Drawable d = getContext().getResources().getDrawable(iconIds[iconIndex]);
		iconIndex++;
		if (iconIndex >= iconIds.length) {
			iconIndex = 0;
		}
		return d;
	}

	public void setRmsLevel(double level) {
		// Maps level to degrees: 0.5 or less gives 0, 0.75 gives (75 - 50) / 50 × 360 = 180, 1.0
		// gives 360. No invalidate here; the 200 ms recording refresh picks the new angle up.
		sweepAngle = (float) ((100 * level) - 50) / 50.0f * 360f;
		if (sweepAngle < 0) sweepAngle = 0f;
	}

	/**
	 * While a drawable is shown, this posts itself again through RefreshRunnable every 200 ms.
	 * Playing therefore cycles the icons and recording redraws the arc. Idle, which has no
	 * drawable, or suspended stops the chain. A refresh still pending is dropped first, so a quick
	 * change of state never leaves two chains running.
	 */
	final void updateDrawable() {
		handler.removeCallbacksAndMessages(null);
		if (audioStatus == 3)
			return;
		Drawable d = null;
		switch (audioStatus) {
		case 0:
			d = null;
			break;
		case 1:
			d = nextIcon();
			break;
		case 2:
			d = recordDrawable;
			break;
		}
		// Recording reposts too, with the same drawable, so the arc is redrawn every 200 ms with
		// the current sweepAngle.
		if (d != null) {
			handler.postDelayed(new RefreshRunnable(this), 200);
		}
		this.statusDrawable = d;
		// postInvalidate can be called from any thread and schedules onDraw.
		postInvalidate();
	}

	public void showPlaying() {
		Logger.debug("debug", "setPlay" + "   audioStatus:" + audioStatus);
		// Only a change of state restarts the chain, so repeated calls don't reset the icon cycle.
		if (audioStatus != 1) {
			audioStatus = 1;
			updateDrawable();
		}
	}

	public void showIdle() {
		if (audioStatus != 0) {
			audioStatus = 0;
			updateDrawable();
		}
	}

	public void showRecording() {
		if (audioStatus != 2) {
			audioStatus = 2;
			updateDrawable();
			Logger.debug("debug", "setRecord" + "   audioStatus:" + audioStatus);
		}
	}

	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Logger.debug("debug", "onDraw" + "    audioStatusDrawable:" + statusDrawable);
		if (statusDrawable != null) {
			int w = statusDrawable.getIntrinsicWidth();
			int h = statusDrawable.getIntrinsicHeight();
			int viewHeight = getMeasuredHeight();

			// Centres the icon horizontally in the padding with at least a 5 px margin: leftOffset
			// 60, width 40 gives left 10.
			int left = (leftOffset - w) / 2;
			if (left < 5) {
				left = 5;
			}

			int top = (viewHeight - h) / 2;
			if (top < 5) {
				top = 5;
			}

			// Shrinks the icon so it ends 5 px before the text area, and 5 px above the bottom
			// below.
			if (left + w > leftOffset - 5) {
				w = leftOffset - 5 - left;
			}

			if (top + h > viewHeight - 5) {
				h = viewHeight - 5 - top;
			}

			Rect r = new Rect(left, top, left + w, top + h);

			// Trims the longer side so the rect becomes a centred square: 40×30 becomes left + 5,
			// width 30.
			if (r.width() > r.height()) {
				r.left += (r.width() - r.height()) / 2;
				r.right = r.left + r.height();
			}
			else if (r.width() < r.height()) {
				r.top += (r.height() - r.width()) / 2;
				r.bottom = r.top + r.width();
			}

			// The arc sits 5 px inside the icon square on each side.
			arcBounds = new RectF(r);
			arcBounds.left += 5;
			arcBounds.top += 5;
			arcBounds.right -= 5;
			arcBounds.bottom -= 5;

			statusDrawable.setBounds(r);
			statusDrawable.draw(canvas);
		}

		if (arcBounds != null) {
			if (audioStatus == 2) {
				canvas.drawArc(arcBounds, 0f, sweepAngle, false, paint);
			}
		}

	}
	
	public void setScoreColor(int color) {
		this.scoreColor = color;
	}

	public Sentence getSentence() {
		return sentence;
	}

	/**
	 * @param sentence
	 *            结果信息 setShowPartial属性控制显示
	 */
	public void setSentence(Sentence sentence) {
		this.sentence = sentence;
		String text = null;
		// Full text with the score after three spaces and an apostrophe once graded, e.g. "ap ple
		// 90'"; otherwise the plain sentence text.
		if (!showPartial || this.sentence.hasGrade()) {
			text = this.sentence.getText() + (this.sentence.hasGrade() ? "   " + this.sentence.getScore() + "'" : "");
		}
		else {
			// Partial mode: the first word, then one space and underscores padding to the full
			// length. For text "ap ple" and first word "ap", size is 4, giving "ap ___".
			text = this.sentence.getWords().get(0).getWord();
			int size = this.sentence.getText().length() - text.length();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					text += " ";
				}
				else {
					text += "_";
				}
			}
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		List<Word> words = this.sentence.getWords();
		// In graded text the last space is the one just before the score, so the score spans run
		// from it to the end.
		int scoreIndex = text.lastIndexOf(" ");
		int endIndex = text.length();
		if (words != null && !words.isEmpty()) {
			int index = 0;
			int start = 0, end = 0;
			int size = words.size();
			// Each word is found by indexOf in the text left after the previous match and placed
			// relative to the previous end. For "ap ple": "ap" spans 0–2, the rest is " ple", and
			// "ple" is at 1, giving 3–6.
			for (int i = 0; i < size; i++) {
				Word w = words.get(i);
				int offset = 0;
				// In partial mode, words after the first start one character earlier, so the span
				// also covers the separating space; end = start + length + 1 still ends at the
				// word's end.
				if (i != 0 && showPartial) {
					offset = -1;
				}
				ForegroundColorSpan fgcSpan = new ForegroundColorSpan(w.getColor());
				index = text.indexOf(w.getWord());
				if (i != 0) {
					start = end;
				}
				// A word not found gives index -1; the clamps keep start and end from going
				// negative.
				start += index + offset;
				if (start < 0)
					start = 0;
				end = start + w.getWord().length() - offset;
				if (end < 0)
					end = 0;
				sb.setSpan(fgcSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// Later searches run on the original sentence text after this word, so a repeated
				// word maps to its next occurrence.
				text = this.sentence.getText().substring(end);
			}
		}

		// The score suffix gets italics, scoreColor and an absolute size of textSize pixels (dip
		// false).
		if (sentence.hasGrade()) {
			StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
			sb.setSpan(italicSpan, scoreIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			sb.setSpan(new ForegroundColorSpan(scoreColor), scoreIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			sb.setSpan(new AbsoluteSizeSpan((int) textSize, false), scoreIndex, endIndex,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		setText(sb);
	}
}
