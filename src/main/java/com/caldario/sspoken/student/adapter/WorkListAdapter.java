/*
 * Shows a mixed list of work items, mapping each item class to one of four row layouts: end time,
 * teacher message, work content, and an empty fallback. getView inflates a row and builds its
 * holder only when no recycled view is given. It then binds the row by type and passes the holder
 * to the optional ItemActionListener for extra wiring. Which work rows are expanded is kept in
 * expandedItems, which callers toggle. workType picks whether work rows read DeadlineSync or
 * DeadlineSimulation, and mode affects unfinished simulation rows.
 */
package com.caldario.sspoken.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.bean.ListItemGossip;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.bean.ListItemTime;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.DeadlineSync;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;
import com.caldario.sspoken.widget.SlideUpDownView;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends BaseAdapter{

	private Context context;
	private List<BaseListItem> items;
	/**
	 * Keyed by item, not row, so an item's expanded state survives row recycling; membership uses
	 * the item's equals.
	 */
	private List<BaseListItem> expandedItems = new ArrayList<BaseListItem>();
	/**
	 * Only checked for unfinished simulation work, where 1 shows the patch button.
	 */
	private int mode;
	/**
	 * 0 means work rows hold DeadlineSync; any other value means DeadlineSimulation.
	 */
	private int workType;
	private ItemActionListener listener;

	public WorkListAdapter(Context context, List<BaseListItem> items,int mode, int workType,ItemActionListener listener) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		this.workType = workType;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return null == items? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return null != items && items.size() > position? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The class tests run in this order, and any class not matched falls to 3, the empty layout.
	 */
	@Override
	public int getItemViewType(int position) {
		BaseListItem item = items.get(position);
		if(item instanceof ListItemTime){
			return 0;
		}else if(item instanceof ListItemGossip){
			return 1;
		}else if(item instanceof ListItemSyncWorkContent){
			return 2;
		}else{
			return 3;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of distinct ids from getItemViewType, or recycling can
		// hand a row of the wrong type.
		return 4;
	}

	/**
	 * Appends to the backing list without notifying observers, so the list refreshes only after
	 * notifyDataSetChanged; items must be non-null.
	 */
	public void addItems(List<BaseListItem> items){
		this.items.addAll(items);
	}

	/**
	 * Flips one item's expanded state; the change shows only when that row is bound again.
	 */
	public void toggleExpanded(BaseListItem item){
		if(expandedItems.contains(item)){
			expandedItems.remove(item);
		}else{
			expandedItems.add(item);
		}
	}

	@Override
	public View getView(int position, View convertView,final ViewGroup parent) {
		BaseViewHolder holder;
		if(null == convertView){
			// Recycled views come only from rows of the same view type, so the holder read from a
			// tag always matches the case below.
			switch(getItemViewType(position)){
			case 0:
				convertView = View.inflate(context, R.layout.list_item_time, null);
				TimeViewHolder timeHolder = new TimeViewHolder();
				timeHolder.endTime = (TextView) convertView.findViewById(R.id.endTime);
				holder = timeHolder;
				break;
			case 1:
				convertView = View.inflate(context, R.layout.list_item_gossib, null);
				GossipViewHolder gossipHolder = new GossipViewHolder();
				gossipHolder.gossipText = (TextView) convertView.findViewById(R.id.className);
				gossipHolder.gossipSound = (ProgressButton) convertView.findViewById(R.id.gossipSound);
				holder = gossipHolder;
				break;
			case 2:
				if(null == convertView){
					convertView = View.inflate(context, R.layout.list_item_content, null);
					WorkViewHolder workHolder = new WorkViewHolder();
					workHolder.workName = (TextView) convertView.findViewById(R.id.workName);
					workHolder.percentage = (TextView) convertView.findViewById(R.id.percentage);
					workHolder.moreListContainer = (SlideUpDownView) convertView.findViewById(R.id.moreListContainer);
					workHolder.operationContainer = (ViewGroup) convertView.findViewById(R.id.operatContainer);

					workHolder.patchButton = (Button) convertView.findViewById(R.id.patch);
					workHolder.lookCommentButton = (Button) convertView.findViewById(R.id.lookComment);
					workHolder.againPracticeButton = (Button) convertView.findViewById(R.id.againPractice);
					convertView.setTag(workHolder);
					holder = workHolder;
				}else{
					holder = (WorkViewHolder) convertView.getTag();
				}
				break;
			default:
				convertView = View.inflate(context, R.layout.list_item_empty, null);
				holder = new BaseViewHolder();
				break;
			}
			// The tag is set for every type, so a recycled row's holder can be read back.
			convertView.setTag(holder);
		}else{
			holder = (BaseViewHolder) convertView.getTag();
		}
		BaseListItem item = items.get(position);
		switch (getItemViewType(position)) {
		case 0:
			TimeViewHolder timeHolder = (TimeViewHolder) holder;
			timeHolder.endTime.setText(context.getString(R.string.end_time, UiUtils.formatDateTimeCn(((ListItemTime)item).getEndTime())));
			break;
		case 1:
			GossipViewHolder gossipHolder = (GossipViewHolder) holder;
			ListItemGossip gossip = (ListItemGossip) item;
			// Types 0 and -1 are text messages. Any other type is an audio message, shown with an
			// empty text and a visible play button.
			if(gossip.getType() == 0 || gossip.getType() == -1){
				String text = gossip.getText();
				// Null or empty text is replaced by the no-message string.
				if (null == text || text.length() == 0) {
					text = context.getString(R.string.no_gossip);
				}
				gossipHolder.gossipText.setText(context.getString(R.string.teacher_gossip, text));
				gossipHolder.gossipSound.setVisibility(View.GONE);
			}else{
				gossipHolder.gossipText.setText(context.getString(R.string.teacher_gossip, ""));
				gossipHolder.gossipSound.setVisibility(View.VISIBLE);
				// the tag holds the position of the item whose sound is playing
				Object playingPosition = gossipHolder.gossipSound.getTag();
				// parseInt on the tag's string accepts an Integer or a numeric string tag; the
				// button is enabled only when the tag equals this row's position.
				if(null != playingPosition && Integer.parseInt(playingPosition.toString()) == position){
					gossipHolder.gossipSound.setStatusEnable(true);
				}else{
					gossipHolder.gossipSound.setStatusEnable(false);
				}
			}
			break;
		case 2:
			WorkViewHolder workHolder = (WorkViewHolder) holder;
			ListItemSyncWorkContent content = (ListItemSyncWorkContent) item;
			// Visibility is set in both branches, so a recycled row never keeps another item's
			// expansion.
			if(expandedItems.contains(item)){
				workHolder.moreListContainer.setVisibility(View.VISIBLE);
				// slideDown runs on every bind of an expanded row.
				workHolder.moreListContainer.slideDown();
			}else{
				workHolder.moreListContainer.setVisibility(View.GONE);
			}
			workHolder.workName.setText(content.getDescript());
			// If the work object's class does not match workType, the cast throws
			// ClassCastException.
			if(workType == 0){
				DeadlineSync work = (DeadlineSync) content.getWork();
				double percentage = work.getScore();
				// A negative score marks work as not done. For example, -1 shows the un-complete
				// text and the patch button, while 0 or more shows the score and the operation
				// buttons.
				if(percentage >= 0){
					workHolder.percentage.setText(context.getString(R.string.score, percentage));
				}else{
					workHolder.percentage.setText(context.getString(R.string.un_complete));
				}
				// Both branches set enabled state and background, so a recycled button never
				// carries the previous item's look.
				if(work.getRemarkType() == -1){
					workHolder.lookCommentButton.setBackgroundColor(context.getResources().getColor(R.color.but_color));
					workHolder.lookCommentButton.setEnabled(false);
				}else{
					workHolder.lookCommentButton.setEnabled(true);
					workHolder.lookCommentButton.setBackgroundResource(R.drawable.work_btn_selector);
				}
				if(percentage >= 0){
					workHolder.patchButton.setVisibility(View.GONE);
					workHolder.operationContainer.setVisibility(View.VISIBLE);
				}else{
					workHolder.patchButton.setVisibility(View.VISIBLE);
					workHolder.operationContainer.setVisibility(View.GONE);
				}
			}else{
				DeadlineSimulation work = (DeadlineSimulation) item.getWork();
				int commentType = work.getCommentType();
				double percentage = work.getTotalScore();
				// Status 1 is finished work: it shows the score and operation buttons and relabels
				// them as look detail and look comment.
				if(work.getStatus() == 1){
					workHolder.percentage.setText(context.getString(R.string.score, percentage));
					workHolder.patchButton.setVisibility(View.GONE);
					workHolder.operationContainer.setVisibility(View.VISIBLE);
					workHolder.againPracticeButton.setVisibility(View.VISIBLE);
					workHolder.againPracticeButton.setText(R.string.look_detail);
					workHolder.lookCommentButton.setText(R.string.look_comment);
					if(commentType == -1){
						workHolder.lookCommentButton.setBackgroundColor(context.getResources().getColor(R.color.but_color));
						workHolder.lookCommentButton.setEnabled(false);
					}else{
						workHolder.lookCommentButton.setEnabled(true);
						workHolder.lookCommentButton.setBackgroundResource(R.drawable.work_btn_selector);
					}
				}else{
					workHolder.percentage.setText(context.getString(R.string.un_complete));
					// Only mode 1 sets button visibility for unfinished simulation work; in other
					// modes the row keeps the visibility from its last bind.
					if(mode == 1){
						workHolder.patchButton.setVisibility(View.VISIBLE);
						workHolder.operationContainer.setVisibility(View.GONE);
					}
				}

				if(expandedItems.contains(item)){
					workHolder.moreListContainer.setVisibility(View.VISIBLE);
					workHolder.moreListContainer.slideDown();
				}else{
					workHolder.moreListContainer.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		// Called for every row type after built-in binding, so the listener can override what was
		// set above.
		if(null != listener){
			listener.onItemBound(holder, item, position);
		}

		return convertView;
	}
	
}
