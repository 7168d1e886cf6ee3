/*
 * Caches a score row's number and score text views for reuse.
 */
package com.caldario.sspoken.student.adapter;

import android.widget.TextView;

public class ScoreViewHolder {
	TextView numberText;
	TextView scoreText;
}
