/*
 * Handler that shows the answer-submit-error toast on the given activity when a message with what
 * equal to 0 arrives; all other message codes are ignored.
 */
package com.caldario.sspoken.student.ui;

import android.os.Handler;
import android.os.Message;

import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;

class SubmitErrorHandler extends Handler
{
	
	final BaseListenerWorkActivity activity;
	
	SubmitErrorHandler(BaseListenerWorkActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtils.makeText(activity,
					R.string.answer_submit_error).show();
			break;
		default:
			break;
		}

	}
}
