/*
 * Shows ToastUtils toasts and the CWDialog and CWProgressDialog widgets in a Robolectric activity
 * and reads back what they display. The toast text is found in the custom view's libs_toast_text.
 * The dialogs' text is found in the platform message and button views, so the widgets must keep
 * those ids.
 */
package com.caldario.libs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.sspoken.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The styled toast and the dialogs show the text they are given; a dialog button runs its listener and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ToastAndDialogTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void toastShowsItsText() {
		ToastUtils.makeWarning(activity, R.string.libs_list_loading).show();
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(activity.getString(R.string.libs_list_loading),
				((TextView) toast.getView().findViewById(R.id.libs_toast_text)).getText().toString());
		// makeWarning shows for the long duration and makeShort for the short one.
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		assertEquals(Toast.LENGTH_SHORT, ToastUtils.makeShort(activity, R.string.libs_list_more).getDuration());
	}

	@Test
	public void dialogShowsItsTextAndButtonRunsItsListener() {
		// A one-slot array, so the anonymous listener can record which button it received.
		final int[] clicked = { 0 };
		CWDialog dialog = new CWDialog(activity);
		dialog.setTitle("操作提醒");
		dialog.setMessage(R.string.libs_list_more);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				clicked[0] = which;
			}
		});
		dialog.setNegativeButton(R.string.libs_list_pull, null);
		dialog.show();
		assertEquals(activity.getString(R.string.libs_list_more),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(activity.getString(R.string.libs_list_pull),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// Running the queued main-thread work lets the listener run and the dialog close before
		// the asserts.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
		assertFalse(dialog.isShowing());

		// The progress dialog takes its message by resource id and shows it in the same platform
		// message view.
		CWProgressDialog progress = new CWProgressDialog(activity);
		progress.setMessage(R.string.libs_list_loading);
		progress.show();
		assertEquals(activity.getString(R.string.libs_list_loading),
				((TextView) progress.findViewById(android.R.id.message)).getText().toString());
	}
}
