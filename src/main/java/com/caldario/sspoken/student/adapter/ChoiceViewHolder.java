/*
 * Holds one choice-question row's views so the adapter skips view lookups. There are exactly three
 * option/answer text pairs, so a fourth option has no view to go in.
 */
package com.caldario.sspoken.student.adapter;

import android.widget.TextView;

import com.caldario.sspoken.widget.ProgressButton;

/**
 * Cached row views for ChoiceQuestionAdapter, stored as the row view's tag.
 */
class ChoiceViewHolder {
	ProgressButton recordButton;
	TextView numberText;
	TextView option1Text;
	TextView answer1Text;
	TextView option2Text;
	TextView answer2Text;
	TextView option3Text;
	TextView answer3Text;
	TextView originalText;
	TextView subAnswerText;
	TextView myAnswerText;
}
