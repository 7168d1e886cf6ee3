/*
 * Callbacks CWListView makes once it enters its refreshing or loading state.
 */
package com.caldario.libs.widget;

/**
 * Told by CWListView when the user pulls the list down to refresh it or up to load more rows.
 */
public interface OnRefreshListener {

	void onRefresh();

	void onLoadMore();
}
