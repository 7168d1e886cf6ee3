/*
 * Any editor action hides the keyboard for inputView and starts login; returning false lets the
 * field still run its default action.
 */
package com.caldario.sspoken.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;
	
	LoginEditorActionListener(final LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		activity.hideSoftInput(activity.inputView);
		activity.login();
		return false;
	}
}
