/*
 * Removes a view from the layout once an animation ends, when the listener was created with
 * hideOnEnd set. Otherwise it leaves the view untouched.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	private View view;
	private boolean hideOnEnd;

	public HideAnimationListener(View view, boolean hideOnEnd) {
		this.view = view;
		this.hideOnEnd = hideOnEnd;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (hideOnEnd) {
			// The finished animation is detached before the view is set to GONE, so the view is
			// not left holding its last animation.
			view.clearAnimation();
			view.setVisibility(View.GONE);
		}
	}

};
