/*
 * Adapts PlaybackController calls to MenuFragment count reloads: start loads the sync work count,
 * pause loads the listener work count and stop loads the sync listening count.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.callback.PlaybackController;

class MenuCountListener implements PlaybackController {
	final MenuFragment fragment;

	MenuCountListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void start() {
		fragment.loadSyncWorkCount();
	}

	@Override
	public void pause() {
		fragment.loadListenerWorkCount();
	}

	@Override
	public void stop() {
		fragment.loadSyncListeningCount();
	}
}
