/*
 * ViewPager adapter over a prebuilt list of page views. Each page's key object is its own view,
 * which is inserted at index 0 on instantiate and removed on destroy, so isViewFromObject is an
 * identity check.
 */
package com.caldario.sspoken.student.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ExamPagerAdapter extends PagerAdapter {

	final LookOverExamActivity activity;
	private List<View> pageViews;

	/**
	 * views is a raw List, and its elements must be Views.
	 */
	public ExamPagerAdapter(LookOverExamActivity activity, List views) {
		this.activity = activity;
		this.pageViews = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

}
