/*
 * Adapter callback that wires the buttons of each bound list row to listeners holding that row's
 * item and position. Voice-clip rows get a play toggle, and work rows get make-up, view-comment
 * and practice-again handlers.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.student.adapter.BaseViewHolder;
import com.caldario.sspoken.student.adapter.GossipViewHolder;
import com.caldario.sspoken.student.adapter.ItemActionListener;
import com.caldario.sspoken.student.adapter.WorkViewHolder;

class ListItemBinder implements ItemActionListener
{
    final WorkListFragment fragment;

    ListItemBinder(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemBound(BaseViewHolder holder, BaseListItem item, int position) {

        // New listeners are set on every bind, so a reused holder drops the previous row's item.
        // Holders of any other type get no listeners.
        if (holder instanceof GossipViewHolder) {
            // 设置语音播放
        	GossipViewHolder gossipHolder = ((GossipViewHolder) holder);
            gossipHolder.gossipSound.setOnClickListener(new GossipPlayClickListener(this, item, gossipHolder, position));
        } else if (holder instanceof WorkViewHolder) {
            WorkViewHolder workHolder = ((WorkViewHolder) holder);
            workHolder.patchButton.setOnClickListener(new MakeUpClickListener(this, item));
            workHolder.lookCommentButton.setOnClickListener(new CommentClickListener(this, item));
            workHolder.againPracticeButton.setOnClickListener(new PracticeAgainClickListener(this, item));
        }
    }
}
