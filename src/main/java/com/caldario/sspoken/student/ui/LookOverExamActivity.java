/*
 * Provides title helpers for reviewing an exam: a Chinese ordinal heading for a topic index, plus
 * two suffixes, one giving the position as index/total and the other the total count, each with
 * the points per question.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.ui.CWBaseActivity;

public class LookOverExamActivity extends CWBaseActivity {

	public String formatPaperTopic(int index) {
		String title = null;
		switch (index) {
		case 0:
			title = "一";
			break;
		case 1:
			title = "二";
			break;
		case 2:
			title = "三";
			break;
		case 3:
			title = "四";
			break;

		case 4:
			title = "五";
			break;

		// Indexes outside 0 to 4 get the 零 heading.
		default:
			title = "零";
			break;
		}
		return getString(R.string.paper_topic, title);
	}

	public String formatQuestionTitle(int index, int totalCount, int score) {
		return "。  " + "(第" + index + "/" + totalCount + "题，" + "每题" + score
				+ "分" + ")";
	}
	
	/**
	 * Example: totalCount 10 and score 2 give "。  (共10题，每题2分)".
	 */
	public String formatQuestionCount(int totalCount, int score) {
		return "。  " + "(共" + totalCount + "题，" + "每题" + score
				+ "分" + ")";
	}

}
