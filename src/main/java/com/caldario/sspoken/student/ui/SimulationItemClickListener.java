/*
 * Turns a clicked section item into a ViewPager page index by summing question counts from the
 * activity's questionNumbers. Only entries 1 and 2 are read.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.widget.AdapterView;

class SimulationItemClickListener implements AdapterView.OnItemClickListener {
	final SeeWorkSimulationActivity activity;

	SimulationItemClickListener(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0, or any position not listed below, opens page 1.
		int i=1;
		// With both counts equal to 2, position 1 gives 2+1=3, and positions 2, 3 and 4 give 2+2
		// plus 1, 2 or 3, that is pages 5, 6 and 7.
		switch (position) {
		case 1:
			i = activity.questionNumbers.get(1).intValue() + 1;

			break;
		case 2:
			int j = activity.questionNumbers.get(1).intValue();
			i = j + activity.questionNumbers.get(2).intValue() + 1;
			break;
		case 3:
			j = activity.questionNumbers.get(1).intValue();
			i = j + activity.questionNumbers.get(2).intValue() + 2;
			break;

		case 4:
			j = activity.questionNumbers.get(1).intValue();
			i = j + activity.questionNumbers.get(2).intValue() + 3;
			break;
		case 0:
		}
		// The result i is passed to viewPager.setCurrentItem.
		activity.viewPager.setCurrentItem(i);
	}
}
