/*
 * Image loading listener for the simulation activity that starts a 30-second viewing phase once a
 * picture has loaded. Started, failed and cancelled loads do nothing, so none of them changes the
 * stage or schedules a step.
 */
package com.caldario.sspoken.student.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldario.sspoken.student.R;

/**
 * 图片加载回调
 * 
 * 
 */
class ImageLoadCallback implements ImageLoadingListener {

	final DoWorkSimulationActivity activity;

	ImageLoadCallback(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String imageUri, View info, FailReason reason) {}

	@Override
	public void onLoadingComplete(String imageUri, View info, Bitmap loadedImage) {
		activity.stage = 4;
		activity.countdownMillis = 30000L;
		activity.lookHint = activity.getString(R.string.look);
		activity.showTimer();
		// Message 0 reaches the handler only after the full 30 seconds, while the visible
		// countdown runs alongside it.
		activity.handler.sendEmptyMessageDelayed(0, activity.countdownMillis);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
}
