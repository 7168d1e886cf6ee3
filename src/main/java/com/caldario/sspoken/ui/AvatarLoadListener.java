package com.caldario.sspoken.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.caldario.libs.image.loader.support.FailReason;
import com.caldario.libs.image.loader.support.ImageLoadingListener;
import com.caldario.libs.utils.Logger;

/**
 * Only a finished load touches the view; the other callbacks just log.
 */
class AvatarLoadListener implements ImageLoadingListener {

	final LeftMenuFragment fragment;
	
	AvatarLoadListener(final LeftMenuFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, Object target) {
		Logger.debug("debug", "onLoadingStarted1");
	}

	@Override
	public void onLoadingViewStarted(String imageUri, View view) {
		Logger.debug("debug", "onLoadingStarted2");
	}

	@Override
	public void onLoadingFailed(String imageUri, Object target, FailReason reason) {
		Logger.debug("debug", "onLoadingFailed");
	}

	@Override
	public void onLoadingComplete(String imageUri, Object target, Bitmap bitmap) {
		// The bitmap is set as the background, not the image, so it is stretched to the view's
		// size.
		fragment.avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		Logger.debug("debug", "onLoadingComplete");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Logger.debug("debug", "onLoadingCancelled2");
	}
}
