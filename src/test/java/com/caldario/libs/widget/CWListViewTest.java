/*
 * Drives CWListView with synthetic drags and counts the refresh and load-more calls it makes.
 * setUp lays the list out at 480 by 1600 with three rows, so touches have real geometry. drag
 * sends one down, one move and one up event. A pull must go far enough to count, and each action
 * stays busy, ignoring further pulls, until its stop method is called.
 */
package com.caldario.libs.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling the list down refreshes it once until stopRefresh; pulling it up loads more only while load-more is on. */
@RunWith(RobolectricTestRunner.class)
public class CWListViewTest {

	private CWListView list;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new CWListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
	}

	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullDownRefreshesOnceUntilStopped() {
		// A 40-pixel pull is too short to refresh. An 800-pixel pull is enough, and the second
		// long pull is ignored while the first is still refreshing.
		drag(100, 140);
		assertEquals(0, refreshes);
		drag(100, 900);
		drag(100, 900);
		assertEquals(1, refreshes);
		list.stopRefresh();
		drag(100, 900);
		assertEquals(2, refreshes);
	}

	@Test
	public void pullUpLoadsMoreOnlyWhileEnabled() {
		// Load-more is off by default, so an upward drag does nothing until
		// setPullLoadEnable(true).
		drag(1200, 300);
		assertEquals(0, loads);
		list.setPullLoadEnable(true);
		drag(1200, 300);
		drag(1200, 300);
		assertEquals(1, loads);
		list.stopLoadMore();
		drag(1200, 300);
		assertEquals(2, loads);
		assertEquals(0, refreshes);
	}
}
