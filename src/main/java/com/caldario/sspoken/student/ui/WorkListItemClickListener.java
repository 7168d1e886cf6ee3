/*
 * Decides what a tap on a work-list row does from the fragment's workType and popMenuSelection and
 * from the work's score or status. When the row qualifies, the tap flips the row's SlideUpDownView
 * and records the flip in the fragment's adapter. Otherwise it hands the row to the fragment's
 * openWork.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.bean.BaseWork;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.DeadlineSync;
import com.caldario.sspoken.widget.SlideUpDownView;

/**
 * Row click handler for the work lists. It either expands or collapses a row's inline panel, or
 * opens the work.
 */
class WorkListItemClickListener implements OnItemClickListener {
	final WorkListFragment fragment;

	WorkListItemClickListener(WorkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes every row in the list's adapter is a BaseListItem.
		BaseListItem item = (BaseListItem) parent.getItemAtPosition(position);
		Logger.debug("debug", "内容点击" + position);
		// Only content rows react. Clicks on any other item type are ignored.
		if (item instanceof ListItemSyncWorkContent) {
			BaseWork work = ((ListItemSyncWorkContent) item).getWork();
			Logger.info("ListFragment", "status=" + work.getStatus() + " type=" + fragment.popMenuSelection);
			// When workType is 0 the work must be a DeadlineSync, or the cast below throws.
			if (fragment.workType == 0) {
				// Example: a score of 85 on tab 0 toggles the panel, and so does a score of -1 on
				// tab 1. A score of -1 on tab 0 falls through and opens the work.
				double score = ((DeadlineSync) work).getScore();
				// A score of zero or more, or any score on the ended tab (popMenuSelection 1), toggles the panel
				// instead of opening the work.
				if (score >= 0 || (score < 0 && fragment.popMenuSelection == 1)) {
					// The panel is looked up inside the tapped row's view, so only that row's
					// panel moves.
					SlideUpDownView listView = (SlideUpDownView) view.findViewById(R.id.moreListContainer);
					if (listView.isSlideDownState()) {
						listView.slideUp();
					} else {
						listView.slideDown();
					}
					// Keep the adapter's record in step with the panel, then rebind the rows.
					fragment.adapter.toggleExpanded(item);
					fragment.adapter.notifyDataSetChanged();
					return;
				}
			} else {
				// Status 1, or status 0 on the ended tab, toggles the panel instead of opening
				// the work.
				if (work.getStatus() == 1 || (work.getStatus() == 0 && fragment.popMenuSelection == 1)) {
					SlideUpDownView listView = (SlideUpDownView) view.findViewById(R.id.moreListContainer);
					if (listView.isSlideDownState()) {
						listView.slideUp();
					} else {
						listView.slideDown();
					}
					fragment.adapter.toggleExpanded(item);
					fragment.adapter.notifyDataSetChanged();
					return;
				}
			}
			// Rows that fail the toggle condition open the work.
			fragment.openWork(item);
		}
	}
}
