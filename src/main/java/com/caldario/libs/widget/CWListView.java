/*
 * Turns a ListView into a pull-to-refresh and pull-to-load list, with a text header and footer
 * inflated from one layout. onTouchEvent measures how far the finger has moved since it went down,
 * grows the header by half that distance and switches its text between pull and release. Releasing
 * past pullDistance enters the refreshing state and calls onRefresh. A long enough upward pull at
 * the end, or a click on the footer, goes through startLoadMore, which calls onLoadMore. The
 * refreshing and loading flags stay set until the owner calls stopRefresh or stopLoadMore, so each
 * callback fires once per cycle.
 */
package com.caldario.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.sspoken.student.R;

/**
 * A ListView that refreshes when pulled down at its top and, while load-more is enabled, loads
 * more rows when pulled up at its bottom or when its footer is clicked. A header and a footer
 * line tell the state; stopRefresh and stopLoadMore end it.
 */
public class CWListView extends ListView implements View.OnClickListener {

	private final TextView headerView;
	private final TextView footerView;
	/** How far (px) the list must be pulled before a release refreshes or loads. */
	private final int pullDistance;
	private OnRefreshListener refreshListener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	/**
	 * Y where the current gesture started, or -1 between gestures, so the first event of a gesture
	 * whose down the list never saw becomes the start.
	 */
	private float downY = -1;

	public CWListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels; at density 2 this is 120 px, and since the header grows by half the
		// pull, the finger must move more than 240 px.
		pullDistance = Math.round(60 * getResources().getDisplayMetrics().density);
		headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.libs_list_state, this, false);
		footerView = (TextView) LayoutInflater.from(context).inflate(R.layout.libs_list_state, this, false);
		// Both are added unselectable and start at height 0, so they take no space until showState
		// gives them a height.
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		footerView.setOnClickListener(this);
		showState(headerView, 0, R.string.libs_list_pull);
		showState(footerView, 0, R.string.libs_list_more);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Shows or hides the footer; while hidden nothing loads more. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// If a load is still running when the footer is shown again, it keeps the loading text.
		showState(footerView, enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
				loading ? R.string.libs_list_loading : R.string.libs_list_more);
	}

	public void stopRefresh() {
		refreshing = false;
		showState(headerView, 0, R.string.libs_list_pull);
	}

	public void stopLoadMore() {
		loading = false;
		if (pullLoadEnable) {
			showState(footerView, ViewGroup.LayoutParams.WRAP_CONTENT, R.string.libs_list_more);
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN || downY < 0) {
			downY = ev.getY();
		}
		float pulled = ev.getY() - downY;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (!refreshing && pulled > 0 && getFirstVisiblePosition() == 0) {
					// Half the pull becomes the header height: a 300 px drag gives a 150 px
					// header, and with a 120 px pullDistance the text says release.
					showState(headerView, (int) pulled / 2,
							pulled / 2 > pullDistance ? R.string.libs_list_release : R.string.libs_list_pull);
				}
				break;
			case MotionEvent.ACTION_UP:
			// A cancelled gesture is judged the same way as a release, so it can also start a
			// refresh.
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				if (!refreshing && pulled / 2 > pullDistance && getFirstVisiblePosition() == 0) {
					refreshing = true;
					showState(headerView, ViewGroup.LayoutParams.WRAP_CONTENT, R.string.libs_list_refreshing);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (!refreshing) {
					showState(headerView, 0, R.string.libs_list_pull);
				}
				// An upward pull is negative here; it counts only while the last position is on
				// screen, and startLoadMore still checks pullLoadEnable and loading.
				if (-pulled / 2 > pullDistance && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
				break;
		}
		// The list keeps scrolling as usual; the pull handling only watches the events.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading) {
			loading = true;
			showState(footerView, ViewGroup.LayoutParams.WRAP_CONTENT, R.string.libs_list_loading);
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}
		}
	}

	/** A header or footer line of the given height (0 hides it) with the given text. */
	private static void showState(TextView view, int height, int textId) {
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		view.setText(textId);
	}
}
