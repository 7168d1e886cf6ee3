/*
 * Runs the guide: the images in PAGES are shown one per page, and each page change moves the dot
 * indicator. A left drag past one fifth of the pager's width on the last page starts the Intent
 * held in NEXT_INTENT and finishes. GuideTouchListener fills downX and moveX, and the scroll
 * listener reads them. leave checks isFinishing so the next screen is started only once.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.widget.FlowIndicator;

/**
 * The guide of the first run: its pages in a ViewPager with FlowIndicator dots. A left drag on the
 * last page (GuideTouchListener keeps the drag in downX/moveX) leaves for the screen the Intent
 * extra NEXT_INTENT names.
 */
public class GuideActivity extends CWBaseActivity {

	/** Parcelable extra: the Intent started when the guide is left. */
	public static final String NEXT_INTENT = "NEXT_INTENT";

	private static final int[] PAGES = { R.drawable.guide_page1, R.drawable.guide_page2,
			R.drawable.guide_page3 };

	/**
	 * Written by GuideTouchListener and read in onPageScrolled. A negative moveX is a drag to the
	 * left.
	 */
	int downX;
	int moveX;

	private ViewPager pager;
	private FlowIndicator indicator;

	@Override
	protected int getLayoutId() {
		return R.layout.guide;
	}

	@Override
	protected void findViews() {
		pager = (ViewPager) findViewById(R.id.guidePager);
		indicator = (FlowIndicator) findViewById(R.id.guideIndicator);
	}

	@Override
	protected void bindListeners() {
		pager.setAdapter(new GuidePagerAdapter());
		pager.setOnTouchListener(new GuideTouchListener(this));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// The threshold comes from the pager's width. Example: a width of 1080 gives
				// -1080/5 = -216, so moveX -300 on the last page leaves and moveX -100 does not.
				if (position == PAGES.length - 1 && moveX < -pager.getWidth() / 5) {
					leave();
				}
			}
		});
	}

	private void leave() {
		// onPageScrolled fires many times during one drag, so this check keeps the next screen
		// from being started more than once.
		if (!isFinishing()) {
			startActivity((Intent) getIntent().getParcelableExtra(NEXT_INTENT));
			finish();
		}
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new ImageView stretched over the page with FIT_XY and added to the
			// pager. The view is returned as the page's key.
			ImageView page = new ImageView(GuideActivity.this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(PAGES[position]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object page) {
			container.removeView((View) page);
		}

		@Override
		public boolean isViewFromObject(View view, Object page) {
			// A page's key is its view, so the view matches only itself.
			return view == page;
		}
	}
}
