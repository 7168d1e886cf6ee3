/*
 * Draws the 26 letters A to Z in equal rows down the view and reports the letter under the finger
 * as it moves. touchedIndex ties drawing and touch together: onTouchEvent sets it and invalidates,
 * and onDraw draws that letter bold. Lifting or cancelling the touch resets it to -1, so no letter
 * stays bold.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z side bar of a list: the letters are drawn top to bottom, and touching or dragging over
 * them tells the listener each letter the finger moves onto.
 */
public class CWBarListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private int touchedIndex = -1;

	public CWBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height. The text size is 80% of the smaller of
		// row height and width, so a height of 520 gives rows of 20 and a size of 16 on a wide
		// bar.
		float rowHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setFakeBoldText(i == touchedIndex);
			// The baseline sits 0.8 of a row down, so each letter is drawn inside its own row:
			// with rows of 20, A sits at y 16 and B at y 36.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y to a row: with height 520, y 250 gives 250/520*26 = 12.5, truncated to 12, which
		// is M. The clamp keeps drags above or below the bar on A or Z.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			index = -1;
		} else if (index != touchedIndex && listener != null) {
			listener.onTouchingLetterChanged(LETTERS[index]);
		}
		touchedIndex = index;
		invalidate();
		return true;
	}
}
