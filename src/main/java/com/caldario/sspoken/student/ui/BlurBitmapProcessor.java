package com.caldario.sspoken.student.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 位图处理
 * 
 * 
 */
class BlurBitmapProcessor implements BitmapProcessor {

	final DoWorkSimulationActivity activity;

	BlurBitmapProcessor(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Blurs every loaded bitmap over about 5 pixels: shrunk to a fifth and stretched back with
	 * filtering.
	 */
	@Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 5), Math.max(1, bitmap.getHeight() / 5), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
