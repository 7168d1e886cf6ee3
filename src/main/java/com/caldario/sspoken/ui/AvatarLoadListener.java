/*
 * Receives image-loader callbacks for the left menu's avatar. Only a finished load changes the
 * screen, by making the bitmap the background of the fragment's avatarView; start, failure and
 * cancel only log.
 */
package com.caldario.sspoken.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldario.libs.utils.Logger;

class AvatarLoadListener implements ImageLoadingListener {

	final LeftMenuFragment fragment;
	
	AvatarLoadListener(final LeftMenuFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View target) {
		Logger.debug("debug", "onLoadingStarted1");
	}

	@Override
	public void onLoadingFailed(String imageUri, View target, FailReason reason) {
		Logger.debug("debug", "onLoadingFailed");
	}

	@Override
	public void onLoadingComplete(String imageUri, View target, Bitmap bitmap) {
		// avatarView is set only for the default header, and refreshUserInfo starts this load only
		// when that header's views were found.
		fragment.avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		Logger.debug("debug", "onLoadingComplete");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Logger.debug("debug", "onLoadingCancelled2");
	}
}
