/*
 * Collapses and expands a LinearLayout by animating its layout height with a Scroller. Before the
 * first draw it records the declared height as the expanded target and collapses the view to 0.
 * slideDown() sets the height to 1, which makes onSizeChanged start a 400 ms run up to the target;
 * slideUp() runs from the target back down to 0. computeScroll writes the scroller's y into the
 * layout height on every frame.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.caldario.libs.utils.Logger;

public class SlideUpDownView extends LinearLayout {

	private static final int DURATION = 400;
	private Scroller mScroller;
	private int slideState; // 0 normal, 1 down, 2 up, 3 ing
	int height;
	private static final int SLIDE_STATUS_NORMAL = 0;
	private static final int SLIDE_STATUS_DOWN = 1;
	private static final int SLIDE_STATUS_UP = 2;
	private static final int SLIDE_STATUS_ING = 3;
	private boolean isSlideDownState;

	public SlideUpDownView(Context context) {
		super(context);
		init();
	}

	public SlideUpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideUpDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Runs only once; returning false cancels this first draw, so the content
						// is not drawn at full height before the collapse.
						getViewTreeObserver().removeOnPreDrawListener(this);
						ViewGroup.LayoutParams layoutParams = getLayoutParams();
						height = layoutParams.height;
						Logger.debug("debug", "onGlobalLayout" + height);
						layoutParams.height = 0;
						setLayoutParams(layoutParams);
						return false;
					}

				});

		mScroller = new Scroller(getContext());
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (slideState == SLIDE_STATUS_DOWN) {
			Logger.debug("debug", "onSizeChanged1");
			// Starts at 1 to match the height that slideDown set, e.g. a target of 300 runs from 1
			// to 300.
			mScroller.startScroll(0, 1, 0, height - 1, DURATION);
			invalidate();
		}
		Logger.debug("debug", "onSizeChanged2");
	}

	public boolean isSlideDownState() {
		return isSlideDownState;
	}

	public void slideDown() {
		if (isSlideDownState) {
			return;
		}
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		isSlideDownState = true;
		slideState = SLIDE_STATUS_DOWN;

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// A height of 1 rather than 0 forces a size change from the collapsed 0, so onSizeChanged
		// starts the expansion.
		layoutParams.height = 1;
		setLayoutParams(layoutParams);
		Logger.debug("debug", "slideDown");
	}

	public void slideUp() {
		if (!isSlideDownState) {
			return;
		}
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		Logger.debug("debug", "slideUp");
		slideState = SLIDE_STATUS_UP;
		mScroller.startScroll(0, height, 0, -height, DURATION);
		invalidate();
		isSlideDownState = false;
	}

	@Override
	public void computeScroll() {
		Logger.debug("debug", "computeScroll");
		if (mScroller.computeScrollOffset()) {
			// Marking the state as running stops the size changes from each frame from restarting
			// the expansion in onSizeChanged.
			slideState = SLIDE_STATUS_ING;
			int scrolledY = mScroller.getCurrY();
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.height = scrolledY;
			Logger.debug("debug", "computeScroll:" + layoutParams.height
					+ "      height:" + scrolledY);
			setLayoutParams(layoutParams);
			postInvalidate();
		} else {
			slideState = SLIDE_STATUS_NORMAL;
		}
	}

}
