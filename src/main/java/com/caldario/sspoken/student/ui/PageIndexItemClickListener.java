/*
 * Moves the pager to a page computed from the clicked position and the activity's questionNumbers.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PageIndexItemClickListener implements OnItemClickListener {
	final LookOverSyncListening activity;

	PageIndexItemClickListener(LookOverSyncListening activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Pages are counted from 1: with questionNumbers.get(1)=2 and get(2)=3, position 2 goes to
		// page 6 and position 3 to page 7, while any other position goes to page 1.
		int step = 1;
		switch (position) {
		case 1:
			step += activity.questionNumbers.get(1);
			break;
		case 2:
			step += activity.questionNumbers.get(1);
			step += activity.questionNumbers.get(2);
			break;
		case 3:
			step += activity.questionNumbers.get(1);
			step += activity.questionNumbers.get(2);
			step += 1;
			break;
		default:
			break;
		}
		activity.pager.setCurrentItem(step);
	}
}
