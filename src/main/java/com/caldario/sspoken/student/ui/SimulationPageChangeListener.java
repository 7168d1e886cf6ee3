/*
 * Reacts to each page selection by stopping any playing audio and setting the question heading
 * from the page position. Scroll callbacks do nothing.
 */
package com.caldario.sspoken.student.ui;

import android.support.v4.view.ViewPager;

public class SimulationPageChangeListener implements ViewPager.OnPageChangeListener {
	final SeeWorkSimulationActivity activity;

	public SimulationPageChangeListener(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Stopping here keeps audio from the previous page from playing on after a swipe.
		if(activity.audioPlayer.isPlaying()){
		activity.audioPlayer.stop();}
		System.out.println("当前滑动了 =" + position);
		// Pages 1–2 show the first question heading and 3–4 the second. Pages 5, 6 and 7 show the
		// third to fifth headings. Page 0 and pages above 7 leave the heading unchanged.
		if ((position > 0) && (position < 3)) {
			this.activity.subjectNameView.setText("第一题");
		} else if ((2 < position) && (position < 5)) {
			this.activity.subjectNameView.setText("第二题");
		} else if (position == 5) {
			this.activity.subjectNameView.setText("第三题");
		} else if (position == 6) {
			this.activity.subjectNameView.setText("第四题");
		} else if (position == 7) {
			this.activity.subjectNameView.setText("第五题");
		}
	}
}
