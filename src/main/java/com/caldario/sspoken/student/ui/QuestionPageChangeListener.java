/*
 * Keeps the question label in step with the pager: selecting a page stops any audio still playing
 * and sets subjectName from the page index.
 */
package com.caldario.sspoken.student.ui;

import android.support.v4.view.ViewPager;

public class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final LookOverSyncListening activity;
    
	public QuestionPageChangeListener(LookOverSyncListening activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	/**
	 * view切换为当前view的时候回调
	 */
	@Override
	public void onPageSelected(int position) {
		//切换页面的停止声音
		if(activity.audioPlayer.isPlaying()){
			// audioPlayer must be non-null by the time pages change.
			activity.audioPlayer.stop();
		}
		
		
		System.out.println("当前滑动了 =" +position);
		// Pages 1–2 get the first-question label, 3–4 the second, 5 the third, 6 the fourth and 7
		// the fifth; page 0 or any page above 7 keeps the previous text.
		if(0 < position && position < 3){
			activity.subjectName.setText("第一题");
		}else if(2< position && position < 5){
			activity.subjectName.setText("第二题");
		}else if(position == 5){
		    activity.subjectName.setText("第三题");
		}else if(position == 6){
		   activity.subjectName.setText("第四题");
		}else if(position == 7){
		   activity.subjectName.setText("第五题");
		}
	}

}
