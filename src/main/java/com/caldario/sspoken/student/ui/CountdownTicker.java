/*
 * Counts down the simulation activity's timer by one second per run, reposting itself through the
 * activity handler until the remaining time reaches zero.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.R;

/**
 * 倒计时定时器
 * 
 */
class CountdownTicker implements Runnable {

	final DoWorkSimulationActivity activity;

	CountdownTicker(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownMillis -= 1000;
		// The seconds are rounded up: 29000 ms left prints 30, and the final run at 0 ms prints 1
		// before it stops.
		activity.timerView.setText(activity.getString(R.string.timer, activity.lookHint,
				(activity.countdownMillis / 1000 + 1) + ""));
		if (activity.countdownMillis == 0) {
			activity.handler.removeCallbacks(activity.timerTask);
		} else {
			activity.handler.postDelayed(activity.timerTask, 1000);
		}
	}
}
