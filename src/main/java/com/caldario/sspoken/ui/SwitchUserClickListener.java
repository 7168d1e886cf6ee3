/*
 * Positive button of the switch-user dialog built by WelcomeLoginCallback; it logs in with
 * WelcomeActivity's userId, password and role, the same call used when the user has not changed.
 */
package com.caldario.sspoken.ui;

import android.content.DialogInterface;

class SwitchUserClickListener implements DialogInterface.OnClickListener {
	final WelcomeLoginCallback callback;
	
	SwitchUserClickListener(final WelcomeLoginCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.login(callback.activity.userId, callback.activity.password, callback.activity.role);
	}
}
