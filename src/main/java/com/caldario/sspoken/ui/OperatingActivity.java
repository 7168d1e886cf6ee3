/*
 * A plain screen: the operating layout under the operating_title heading.
 */
package com.caldario.sspoken.ui;

import com.caldario.sspoken.student.R;

/**
 * How to use the app: a page of text.
 */
public class OperatingActivity extends CWBaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.operating;
	}

	@Override
	public void onInitData() {
		setTitleText(getString(R.string.operating_title));
	}
}
