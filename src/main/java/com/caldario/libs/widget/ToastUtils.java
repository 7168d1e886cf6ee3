/*
 * Builds toasts from one inflated card layout, varying only the background drawable and the
 * duration. Every public method funnels into make, and the resource-id forms first resolve the
 * text through the given context.
 */
package com.caldario.libs.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.sspoken.student.R;

/**
 * The app's styled toast: the text on a coloured card, plain, success, failure or warning. Plain,
 * success, failure and warning toasts stay long; makeShort gives a short plain one.
 */
public class ToastUtils {

	/**
	 * Inflates with no parent, so the layout root's own parameters are not applied. The toast is
	 * returned unshown, so callers must call show() on it.
	 */
	private static Toast make(Context context, CharSequence text, int background, int duration) {
		View view = LayoutInflater.from(context).inflate(R.layout.libs_toast, null);
		view.setBackgroundResource(background);
		((TextView) view.findViewById(R.id.libs_toast_text)).setText(text);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}

	public static Toast makeText(Context context, CharSequence text) {
		// makeText and makeFailureText take the text itself, for strings that are not resources.
		return make(context, text, R.drawable.libs_toast_bg, Toast.LENGTH_LONG);
	}

	public static Toast makeText(Context context, int resId) {
		return makeText(context, context.getText(resId));
	}

	public static Toast makeShort(Context context, int resId) {
		return make(context, context.getText(resId), R.drawable.libs_toast_bg, Toast.LENGTH_SHORT);
	}

	public static Toast makeSuccess(Context context, int resId) {
		return make(context, context.getText(resId), R.drawable.libs_toast_success_bg, Toast.LENGTH_LONG);
	}

	public static Toast makeFailureText(Context context, CharSequence text) {
		return make(context, text, R.drawable.libs_toast_failure_bg, Toast.LENGTH_LONG);
	}

	public static Toast makeFailure(Context context, int resId) {
		return makeFailureText(context, context.getText(resId));
	}

	public static Toast makeWarning(Context context, int resId) {
		return make(context, context.getText(resId), R.drawable.libs_toast_warning_bg, Toast.LENGTH_LONG);
	}
}
