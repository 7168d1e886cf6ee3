/*
 * Handles a choice in BaseFragment's pop-up menu: it resets pageNum to 1, records positions 0 to 2
 * in popMenuSelection, calls the matching onPopItem hook, then checks only the chosen PopInfo,
 * redraws the menu and closes it.
 */
package com.caldario.sspoken.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.sspoken.bean.PopInfo;

import java.util.List;

class PopMenuItemClickListener implements AdapterView.OnItemClickListener {

	final BaseFragment fragment;
    private final List<PopInfo> popInfos;
	
	PopMenuItemClickListener(final BaseFragment fragment, final List<PopInfo> popInfos){
		this.fragment = fragment;
		this.popInfos = popInfos;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.pageNum = 1;
		// Positions past 2 still reset the page and move the check mark, but call no hook and keep
		// the old popMenuSelection.
		switch (position) {
		case 0:
			fragment.popMenuSelection = 0;
			fragment.onPopItemFirst(true);
			break;
		case 1:
			fragment.popMenuSelection = 1;
			fragment.onPopItemSecond(true);
			break;
		case 2:
			fragment.popMenuSelection = 2;
            fragment.onPopItemThird(true);
			break;
		default:
			break;
		}
		
        int count = popInfos.size();
		// Example: three items and position 1 set the checks to false, true, false.
		for (int i = 0; i < count; i++) {
		    if (i == position) 
		    	popInfos.get(i).setCheck(true);
		    else 
		    	popInfos.get(i).setCheck(false);
        }
		
		fragment.popMenu.refreshUI(popInfos);
		fragment.popMenu.dismiss();
	}

}
