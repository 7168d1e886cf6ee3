package com.caldario.sspoken.student.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldario.sspoken.widget.SlideUpDownView;

/**
 * Row views for a ListItemSyncWorkContent. moreListContainer is visible only for items in
 * expandedItems.
 */
public class WorkViewHolder extends BaseViewHolder {
	public TextView workName;
	public TextView percentage;
	public SlideUpDownView moreListContainer;
	
	public ViewGroup operationContainer;
	public Button patchButton;
	public Button lookCommentButton;
	public Button againPracticeButton;
}
