/*
 * A ScrollView that leaves mostly horizontal drags to its children and intercepts the others as
 * usual.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CWScrollView extends ScrollView {
	private float mDownPosX = 0;
	private float mDownPosY = 0;

	public CWScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownPosX = x;
			mDownPosY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			final float dx = x - mDownPosX;
			final float dy = y - mDownPosY;

			// Measured from the down position: a move with dx 30 and dy 10 returns false, so a
			// child keeps the gesture.
			if (Math.abs(dx) > Math.abs(dy)) {
				return false;
			}
			return super.onInterceptTouchEvent(ev);

		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

}
