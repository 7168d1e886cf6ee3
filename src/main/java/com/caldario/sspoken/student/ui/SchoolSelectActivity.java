/*
 * Student variant of the shared school-selection screen; its apply-join step opens the shared
 * ApplyJoinActivity rather than a student subclass.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;

import com.caldario.sspoken.ui.ApplyJoinActivity;

public class SchoolSelectActivity extends
		com.caldario.sspoken.ui.SchoolSelectActivity {

	@Override
	public Intent createApplyJoinIntent() {
		return new Intent(SchoolSelectActivity.this, ApplyJoinActivity.class);
	}

}
