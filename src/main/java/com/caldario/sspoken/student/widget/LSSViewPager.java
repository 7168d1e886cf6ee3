/*
 * A ViewPager with one switch, canScroll, that both touch hooks check before they hand the event
 * to ViewPager.
 */
package com.caldario.sspoken.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off: while it cannot scroll it ignores touch swipes and
 * moves only through setCurrentItem.
 */
public class LSSViewPager extends ViewPager {

	private boolean canScroll = true;

	public LSSViewPager(Context context) {
		super(context);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The && stops the call early, so while canScroll is false ViewPager never sees the event
		// and never takes it from the child views.
		return canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll && super.onTouchEvent(event);
	}
}
