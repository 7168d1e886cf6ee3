/*
 * Runs the new-word practice screen against the stub server with ListenReadTest's setup. practise
 * opens work 101 from the logged-in list, presses play once and waits for the result panel. The
 * tests then check the submitted score on the screen, in the list and on the server, or the
 * resubmit offer when uploads fail; the last test checks the answer's JSON on its own.
 */
package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.view.View;
import android.widget.TextView;

import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.WordAnswerEntity;
import com.caldario.sspoken.student.bean.WordWorkAnswer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * New-word practice (work type 0) of the seed's work 101 (three words, three readings each), opened
 * from the spoken-work list: each word is played, recorded and scored, the recordings are uploaded,
 * the result submitted and handed back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWordActivityTest {

	/** The server with its seed, student1 logged in, and the host's media and microphone as ListenReadTest has them. */
	@Before
	public void setUp() throws Exception {
		// A new ListenReadTest only lends its setUp: the server reset, the media and the
		// microphone.
		new ListenReadTest().setUp();
	}

	/**
	 * Opens work 101 from the spoken-work list (row tap), presses play once and waits for the
	 * run's result.
	 */
	private static NewWordActivity practise(MainScreen list) throws Exception {
		NewWordActivity screen = (NewWordActivity) AppHost.show(list.clickRow("Unit 3 生词预习"));
		// Steps of 100 ms move the app's clock so the playing and recording of all three words go
		// on.
		MainScreen.await(() -> screen.playOrPauseButton.isEnabled(), 100);
		assertEquals("1/3", screen.currentCountView.getText().toString());
		screen.playOrPauseButton.performClick();
		// The run is over when the result panel has slid up and the progress dialog has gone.
		MainScreen.await(() -> screen.isSlidUp && !screen.progressDialog.isShowing(), 100);
		return screen;
	}

	@Test
	public void practisedWordsAreSubmittedAndTheListGetsTheScore() throws Exception {
		MainScreen list = MainScreen.logIn();
		NewWordActivity screen = practise(list);
		assertEquals("100.0 分", ((TextView) screen.findViewById(R.id.resultScore)).getText().toString());
		assertEquals(View.GONE, screen.subAgainButton.getVisibility());

		// Two back presses: the first closes the panel and the second finishes the screen, whose
		// result returnResult then hands to the main activity.
		screen.onBackPressed();
		assertFalse("the first back closes the result panel", screen.isFinishing());
		screen.onBackPressed();
		MainScreen.returnResult(screen, list.main);
		assertEquals("Unit 3 生词预习 | 100.0分", list.rows(true).get(0));
		assertEquals(100f, ListenReadTest.work(101, false).getScore(), 0.01);
	}

	/** A microphone that gives nothing leaves empty recordings, which the server does not take. */
	@Test
	public void failedUploadOffersToSubmitAgain() throws Exception {
		// Every read fails at once, so each recording is empty.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		NewWordActivity screen = practise(MainScreen.logIn());
		assertEquals(View.VISIBLE, screen.subAgainButton.getVisibility());
		assertFalse(screen.isAnswered);
		// The server stores no score for work 101, so its score stays below zero.
		assertTrue(ListenReadTest.work(101, false).getScore() < 0);
	}

	/** A word with no recording is left out of the submitted details. */
	@Test
	public void wordsWithoutRecordingAreLeftOutOfTheAnswer() {
		WordAnswerEntity recorded = new WordAnswerEntity();
		recorded.setVideoFile("a.mp3");
		WordWorkAnswer answer = new WordWorkAnswer();
		// Only the middle entity has a recording file.
		answer.setDetails(Arrays.asList(new WordAnswerEntity(), recorded, new WordAnswerEntity()));
		String json = answer.toString();
		// details is written as a string, not a JSON array, and holds only the recorded entity
		// between brackets.
		assertTrue(json, json.endsWith("\"details\":\"[" + recorded + "]\"}"));
	}
}
