/*
 * Handles the reply to submitting answers. Both the result path and the error path mark the work
 * as started, which lets BackPressedListener close the screen. Code 0 returns the completion flag
 * and score to the caller and finishes. Any other code or a request error offers a resubmit or
 * give-up dialog.
 */
package com.caldario.sspoken.student.ui;

import android.app.Activity;
import android.content.Intent;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.CWDialog;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.callback.CallbackDispatcher;

class SubmitCallback extends HttpCallback {

	final DoWorkSimulationActivity activity;

	SubmitCallback(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		// This is set before the destroyed check, so it changes even when no UI is shown.
		activity.hasStarted = true;
		Logger.debug("debug", resultCode + "," + msg);
		// Once the activity is destroyed, no toast, result or dialog is produced.
		if (!activity.destroyed) {
			if (resultCode == 0) {
				OptionParser.showToastById(activity, R.string.submit_complete);
				Intent resultIntent = new Intent();
				resultIntent.putExtra("is_complete", true);
				// totalScore is read at reply time, so it reflects the activity's state when the
				// response arrives.
				resultIntent.putExtra("score", activity.totalScore);
				CallbackDispatcher dispatcher = new CallbackDispatcher();
				// Only work types 1 and 2 touch the dispatcher: 1 pauses it, 2 stops it, and any
				// other type does neither.
				if (activity.workType == 1) {
					dispatcher.pause();
				} else if (activity.workType == 2) {
					dispatcher.stop();
				}
				// The result must be set before finish so the calling screen receives RESULT_OK
				// with these extras.
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
			} else {
				// This dialog is kept in tipDialog on the activity, unlike the one built in
				// onError.
				activity.tipDialog = new CWDialog(activity);
				activity.tipDialog.setTitle("操作提醒");
				activity.tipDialog.setMessage(activity
						.getString(R.string.submit_error_1));
				activity.tipDialog.setPositiveButton("重新提交",
						new RetrySubmitListener(this));
				activity.tipDialog.setNegativeButton("放弃提交", new ExitDialogClickListener(
						this));
				activity.tipDialog.show();
			}
		}
	}

	@Override
	public void onError(int errorType) {
		// As in onResult, starting is recorded even on a network error, so back navigation unlocks
		// after any reply.
		activity.hasStarted = true;
		// This dialog is local and uses other listeners than the error-code dialog; a destroyed
		// activity gets none.
		if (!activity.destroyed) {
			final CWDialog dialog = new CWDialog(activity);
			dialog.setTitle("操作提醒");
			dialog.setMessage(activity
					.getString(R.string.submit_error_1));
			dialog.setPositiveButton("重新提交", new RetryDialogClickListener(
					this));
			dialog.setNegativeButton("放弃提交", new GiveUpClickListener(
					this));
			dialog.show();
		}
	}

};
