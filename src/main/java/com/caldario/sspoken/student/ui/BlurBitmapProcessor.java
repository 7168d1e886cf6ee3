package com.caldario.sspoken.student.ui;

import android.graphics.Bitmap;

import com.caldario.libs.imageloader.core.display.BitmapDisplayer;
import com.caldario.libs.imageloader.core.process.BitmapProcessor;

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
	 * Runs every loaded bitmap through BitmapDisplayer(5). The view and extra arguments are passed
	 * as null.
	 */
	@Override
    public Bitmap process(Bitmap bitmap) {
        return new BitmapDisplayer(5).display(bitmap, null, null);
    }
}
