package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.student.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * New-word practice (work type 0) of the seed's work 101 (three words, three readings each): each
 * word is played, recorded and scored, the recordings are uploaded and the result submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWordActivityTest {

	/** The server with its seed, student1 logged in, and the host's media and microphone as ListenReadTest has them. */
	@Before
	public void setUp() throws Exception {
		new ListenReadTest().setUp();
	}

	/** Runs the main thread, its clock and the app's threads until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int step = 0; step < 3000 && !condition.call(); step++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue("timed out", condition.call());
	}

	/**
	 * Opens work 101 with the Intent the spoken-work list builds for its row
	 * (WorkListFragment.openWork), presses play once and waits for the run's result.
	 */
	private static NewWordActivity practise() throws Exception {
		ListItemSyncWorkContent item = new ListItemSyncWorkContent();
		item.setWork(ListenReadTest.work(101, false));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWordActivity.class)
				.putExtra("workItem", item).putExtra("GO_BACK", -1);
		NewWordActivity screen = Robolectric.buildActivity(NewWordActivity.class, intent).setup().get();
		await(() -> screen.playOrPauseButton.isEnabled());
		assertEquals("1/3", screen.currentCountView.getText().toString());
		screen.playOrPauseButton.performClick();
		await(() -> screen.isSlidUp && !screen.progressDialog.isShowing());
		return screen;
	}

	@Test
	public void practisedWordsAreSubmittedAndTheListGetsTheScore() throws Exception {
		NewWordActivity screen = practise();
		assertEquals("100.0 分", ((TextView) screen.findViewById(R.id.resultScore)).getText().toString());
		assertEquals(View.GONE, screen.subAgainButton.getVisibility());

		screen.onBackPressed();
		assertFalse("the first back closes the result panel", screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_complete", false));
		assertEquals(100f, shadowOf(screen).getResultIntent().getFloatExtra("score", -1), 0.01);
		assertEquals(100f, ListenReadTest.work(101, false).getScore(), 0.01);
	}

	/** A microphone that gives nothing leaves empty recordings, which the server does not take. */
	@Test
	public void failedUploadOffersToSubmitAgain() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		NewWordActivity screen = practise();
		assertEquals(View.VISIBLE, screen.subAgainButton.getVisibility());
		assertFalse(screen.isAnswered);
		assertTrue(ListenReadTest.work(101, false).getScore() < 0);
	}
}
