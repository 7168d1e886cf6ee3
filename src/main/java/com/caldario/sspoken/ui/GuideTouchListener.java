/*
 * Tracks a drag for GuideActivity: a press stores downX, each move stores the offset from it in
 * moveX, and release zeroes both. Returning false lets the view still handle the event.
 */
package com.caldario.sspoken.ui;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
	
	final GuideActivity activity;
	
	GuideTouchListener(final GuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.downX = (int) event.getX();
			break;
					
		case MotionEvent.ACTION_UP:
			activity.moveX = 0;
			activity.downX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: pressed at x 100 and now at 40 gives moveX -60.
			activity.moveX = (int) (event.getX() - activity.downX);
			break;
		}
		return false;
	}
}
