/*
 * Student variant of the shared protection screen whose next step opens NewPassWordActivity.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;

public class ProtectionActivity extends
		com.caldario.sspoken.ui.ProtectionActivity {

	@Override
	public Intent createNextIntent() {
		return new Intent(this, NewPassWordActivity.class);
	}

}
