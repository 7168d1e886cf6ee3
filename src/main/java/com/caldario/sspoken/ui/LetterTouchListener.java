/*
 * Jumps the city list to the first row for a touched index letter. When letterPositions holds the
 * letter it shows it in letterView for 1.5 seconds and scrolls cityListView with the call the
 * running API level offers; other letters are ignored.
 */
package com.caldario.sspoken.ui;

import android.view.View;

import com.caldario.sspoken.widget.CWBarListView;

class LetterTouchListener implements
		CWBarListView.OnTouchingLetterChangedListener {

	final CitySelectActivity activity;
	
	LetterTouchListener(final CitySelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onTouchingLetterChanged(String letter) {
		if (activity.letterPositions.get(letter) != null) {
			int position = activity.letterPositions.get(letter);
			activity.letterView.setText(letter);
			activity.letterView.setVisibility(View.VISIBLE);
			activity.handler.removeCallbacks(activity.hideLetterRunnable);
			// Removing first restarts the delay, so quick letter changes keep the letter shown
			// until 1.5 seconds after the last.
			activity.handler.postDelayed(activity.hideLetterRunnable, 1500);
			System.out.println("position =" + position);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				activity.cityListView.smoothScrollToPositionFromTop(
						position, 0, 300);
			} else {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					int first = activity.cityListView.getFirstVisiblePosition();
					int end = activity.cityListView.getLastVisiblePosition();
					// Below the screen it scrolls past the target by range so the row ends higher
					// up; example: rows 10 to 20 visible gives range 8, and row 30 scrolls to 38.
					int range = end - first - 2;
					if (position < first) {
						activity.cityListView.smoothScrollToPosition(position);
					} else {
						activity.cityListView.smoothScrollToPosition(range
								+ position);
					}
				} else {
					activity.cityListView.setSelectionFromTop(position, 0);
				}
			}

		}
	}
}
