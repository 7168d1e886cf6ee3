/*
 * Adds a resource-id form of setMessage to the platform ProgressDialog, loading the text through
 * the dialog's context.
 */
package com.caldario.libs.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a message.
 */
public class CWProgressDialog extends ProgressDialog {

	public CWProgressDialog(Context context) {
		super(context);
	}

	public void setMessage(int messageId) {
		setMessage(getContext().getText(messageId));
	}
}
