/*
 * Reuses the shared city picker but sends its next step to this package's SchoolSelectActivity.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;

public class CitySelectActivity extends com.caldario.sspoken.ui.CitySelectActivity {

	@Override
	public Intent getNextIntent() {
		return new Intent(this, SchoolSelectActivity.class);
	}

}
