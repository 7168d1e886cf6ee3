/*
 * Pager adapter over a fixed list of prebuilt views. Each page is the view at that index, added to
 * the container when the pager instantiates it and removed when the pager destroys it.
 */
package com.caldario.sspoken.student.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	final SeeWorkSimulationActivity activity;
	private List<View> views;

	public ViewPagerAdapter(SeeWorkSimulationActivity activity,
			List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Adding at index 0 places the view first among the container's children. The view itself
		// is returned as the page key, which isViewFromObject compares by identity.
		container.addView(this.views.get(position), 0);
		return this.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
