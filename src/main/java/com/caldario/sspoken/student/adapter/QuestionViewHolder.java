/*
 * Caches one question row's text views and its two play buttons so a recycled row can reuse them.
 */
package com.caldario.sspoken.student.adapter;

import android.widget.TextView;

import com.caldario.sspoken.widget.ProgressButton;

class QuestionViewHolder {
	final QuestionListAdapter adapter;

	QuestionViewHolder (QuestionListAdapter adapter){
		this.adapter = adapter;
	}
	TextView original;
	TextView answer;
	TextView index;
	ProgressButton myButton;
	ProgressButton problemButton;
}
