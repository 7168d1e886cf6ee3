/*
 * Titles the screen and writes the installed versionName, read from the package manager, into the
 * aboutVersion text.
 */
package com.caldario.sspoken.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.caldario.sspoken.student.R;

/**
 * The app's name and version, in the layout of getLayoutId().
 */
public class AboutActivity extends CWBaseActivity {

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.about_title));
	}

	@Override
	protected void init() {
		try {
			// Flag 0 asks for the plain package info, which is enough for versionName.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.aboutVersion)).setText(getString(R.string.about_version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package can't be found, the version text stays as the layout left it.
			e.printStackTrace();
		}
	}
}
