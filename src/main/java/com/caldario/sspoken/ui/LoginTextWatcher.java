/*
 * Keeps LoginActivity's chosen stored account in step with the user-name field: text changes can
 * clear the password, an empty field clears the selection, and afterTextChanged sets selectedUser
 * by whether the text still equals loginUserInfo's name.
 */
package com.caldario.sspoken.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldario.libs.utils.Logger;

class LoginTextWatcher implements TextWatcher {

	final LoginActivity activity;
	
	LoginTextWatcher(final LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!s.equals(activity.userNameEdit.getText().toString())) {
			activity.passwordEdit.setText(null);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.debug("LoginActivity", "afterTextChanged s=" + s.toString());
		Logger.info("debug", "afterTextChanged   loginUserInfo:" + activity.loginUserInfo);
		// An empty field also sets the slideView tag to false.
		if (s.length() < 1) {
			activity.slideView.setTag(false);
			activity.selectedUser = false;
		}
		// With a stored id, selectedUser follows the name match, e.g. name amy id 5: typing am
		// gives false, amy gives true. With id 0 it stays false and a differing text calls
		// slideUp.
		if (null != activity.loginUserInfo ) {
			if ((!s.toString().equals(activity.loginUserInfo.getUserName()))
					&& (activity.loginUserInfo.getUserId() != 0)) {
				Logger.info("debug", "selectedUser false");
				activity.selectedUser = false;
			} 
			else if (activity.loginUserInfo.getUserId() != 0) {
				Logger.info("debug", "selectedUser true");
				activity.selectedUser = true;
			}
			else if( activity.loginUserInfo.getUserId() == 0){
				activity.selectedUser = false;
				if(!s.toString().equals(activity.loginUserInfo.getUserName())){
					activity.slideView.slideUp();
				}
				
			}
		}
	}
}
