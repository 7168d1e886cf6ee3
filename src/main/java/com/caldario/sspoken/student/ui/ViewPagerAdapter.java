package com.caldario.sspoken.student.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views. Each view is its own page key.
 */
public class ViewPagerAdapter extends PagerAdapter {
	final SeeWorkSimulationActivity activity;
	private List<View> views;

	public ViewPagerAdapter(SeeWorkSimulationActivity activity,
			List<View> paramList) {
		this.activity = activity;
		this.views = paramList;
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		paramViewGroup.removeView(this.views.get(paramInt));
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		// The view itself is returned as the key, so isViewFromObject can compare by identity.
		paramViewGroup.addView(this.views.get(paramInt), 0);
		return this.views.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
