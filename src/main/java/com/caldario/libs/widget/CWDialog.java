/*
 * An AlertDialog with overloads that take string resource ids as well as texts. Every id is
 * resolved through the dialog's Context and then passed to AlertDialog's own setters.
 */
package com.caldario.libs.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's dialog: a title, a message and a positive and a negative button. A button runs its
 * listener and closes the dialog.
 */
public class CWDialog extends AlertDialog {

	public CWDialog(Context context) {
		super(context);
	}

	public void setMessage(int messageId) {
		// getText keeps the resource's styling, which getString would drop.
		setMessage(getContext().getText(messageId));
	}

	public void setPositiveButton(CharSequence text, OnClickListener listener) {
		// setButton with BUTTON_POSITIVE fills the single positive slot, so a second call replaces
		// the first button.
		setButton(BUTTON_POSITIVE, text, listener);
	}

	public void setPositiveButton(int textId, OnClickListener listener) {
		setPositiveButton(getContext().getText(textId), listener);
	}

	public void setNegativeButton(CharSequence text, OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, listener);
	}

	public void setNegativeButton(int textId, OnClickListener listener) {
		setNegativeButton(getContext().getText(textId), listener);
	}
}
