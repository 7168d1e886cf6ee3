/*
 * A fragment that stands in for a screen. Its loadData and a click on its launchTarget view both
 * start the Intent a subclass builds in getTargetIntent, and the other BaseFragment hooks are left
 * empty.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.view.View;

import com.caldario.sspoken.student.R;

/**
 * A menu fragment that stands for another screen: when shown it starts getTargetIntent(), and a
 * click on it starts it again.
 */
public abstract class IntentLauncher extends BaseFragment {

	public abstract Intent getTargetIntent();

	@Override
	public int getLayoutId() {
		return R.layout.intent_launcher;
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void findViews() {
		findView(R.id.launchTarget).setOnClickListener(this);
	}

	@Override
	public void setupMenu() {
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void loadData() {
		// getTargetIntent is called on every launch, so a subclass can build a fresh Intent each
		// time.
		startActivity(getTargetIntent());
	}

	@Override
	public void onClick(View v) {
		// A click goes through loadData, so it starts the same Intent.
		loadData();
	}
}
