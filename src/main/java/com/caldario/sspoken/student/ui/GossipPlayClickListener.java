/*
 * Play and stop toggle for the voice clip of one work list row. It uses the fragment's shared
 * audioPlayer and records the active button in the fragment's playingButton, so only one row plays
 * at a time.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.student.adapter.GossipViewHolder;
import com.caldario.sspoken.util.UiUtils;

class GossipPlayClickListener implements View.OnClickListener {
    final ListItemBinder binder;
    private final BaseListItem item;
    private final GossipViewHolder itemHolder;
    private final int position;

    GossipPlayClickListener(ListItemBinder binder, BaseListItem item, GossipViewHolder itemHolder, int position) {
        this.binder = binder;
        this.item = item;
        this.itemHolder = itemHolder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // If a clip is playing or loading and the same button is clicked again, playback stops. If
        // a different button is clicked, the old clip stops first.
        if (binder.fragment.audioPlayer != null &&
                (binder.fragment.audioPlayer.isPlaying() || binder.fragment.audioPlayer.isLoading())) {
            if (binder.fragment.playingButton.equals(v)) {
                binder.fragment.audioPlayer.stop();
                binder.fragment.playingButton.stop();
            } else {
                binder.fragment.audioPlayer.stop();
                binder.fragment.playingButton.stop();
                // Clicking again re-enters onClick, which now sees nothing playing and reaches the
                // start branch for this row.
                v.performClick();
            }
        } else {
            // Starts this row's clip and binds the button's progress to the player. The button
            // then becomes playingButton, so a later click can recognise and stop it.
            binder.fragment.audioPlayer.play(UiUtils.toAudioUrl(item.getWork().getGossip()));
            itemHolder.gossipSound.setAudioPlayer(binder.fragment.audioPlayer);
            itemHolder.gossipSound.start();
            binder.fragment.playingButton = itemHolder.gossipSound;

            itemHolder.gossipSound.setTag(position);
        }
    }
}
