/*
 * Fills the word activity when the unit word list arrives. The list is stored, the counter shows
 * the current index over the total and the speech view is made visible. The evaluator then gets
 * the words and the play button is enabled. A nonzero error code shows the server message instead,
 * and the pending request is cleared on every reply or error.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.widget.ToastUtils;

import java.util.List;

class NewWordListCallback extends HttpCallback {
	final NewWordActivity activity;

	NewWordListCallback(NewWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, int errorCode, String msg) {
		if (errorCode == 0) {
			this.activity.unitWords = ((List) result);
			// With currentWordIndex 3 and 20 words, the counter reads 3/20.
			this.activity.currentCountView
					.setText(new StringBuilder(String.valueOf(this.activity.currentWordIndex)).append("/").append(this.activity.unitWords.size()).toString());
			this.activity.speechView.setVisibility(View.VISIBLE);
			this.activity.speechEvaluator.setWords(this.activity.unitWords);
			this.activity.playOrPauseButton.setEnabled(true);
		} else {
			ToastUtils.makeFailureText(this.activity, msg).show();
		}
		this.activity.request = null;
	}

	@Override
	public void onError(int errorType) {
		this.activity.request = null;
	}
}
