/*
 * Callback that receives the index of each page the UnitSpeechView pager selects.
 */
package com.caldario.sspoken.student.evaluate;

interface OnPageSelectChangeListener {
	void onPageSelected(int position);
}
