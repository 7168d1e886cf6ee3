/*
 * Both methods do nothing by default, so a screen overrides only what it needs.
 */
package com.caldario.sspoken.callback;

/**
 * What a work screen does on refresh (reload) and on back; an implementor overrides the one it
 * handles.
 */
public interface RefreshCallback {

	default void onRefresh() {
	}

	default void onBack() {
	}
}
