/*
 * Holds a teacher-message row's text view and its play button.
 */
package com.caldario.sspoken.student.adapter;

import android.widget.TextView;

import com.caldario.sspoken.widget.ProgressButton;

public class GossipViewHolder extends BaseViewHolder{
	public TextView gossipText;
	public ProgressButton gossipSound;
}
