/*
 * Holds the text view for a row showing a work's end time.
 */
package com.caldario.sspoken.student.adapter;

import android.widget.TextView;

public class TimeViewHolder extends BaseViewHolder{
	public TextView endTime;
}
