/*
 * Handles the dialog button that keeps the saved user: it reaches the activity through the
 * WelcomeLoginCallback it was given and calls enterWithLocalUser on it.
 */
package com.caldario.sspoken.ui;

import android.content.DialogInterface;

/**
 * "Don't switch" in the switch-user dialog: the saved user stays and goes on to main.
 */
class NotSwitchUserClickListener implements DialogInterface.OnClickListener {
	final WelcomeLoginCallback callback;

	NotSwitchUserClickListener(final WelcomeLoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog and the button index are not used. Either button that has this listener does
		// the same.
		callback.activity.enterWithLocalUser();
	}
}
