/*
 * Drives the listen-and-read screens end to end against the stub server. open logs in through
 * MainScreen and taps the work's row, or its make-up button on the ended tab; readToEnd presses
 * play until the success toast appears; and work reads the stored score back from the server's
 * list. setUp fixes every media clip at one second and the microphone at fully voiced, and a test
 * may change the microphone before opening. The checks cover the visible sentence scores, the
 * result panel and the server's score.
 */
package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.DeadlineSync;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Listen-and-read works (types 1, 2, 3), opened from the spoken-work list: the screen loads the text,
 * plays and records each sentence, scores it, and submits the answer, which the server's work list
 * then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenReadTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		// The host's media: every clip lasts a second; the microphone hears 0.5 s of voice a recording.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainScreen.microphone(1);
	}

	/** The user's work as the spoken-work list gets it from the server (current or ended works). */
	static DeadlineSync work(int id, boolean ended) throws Exception {
		// Ended works come from the history list and current ones from the student's work list;
		// only the first 50 of either are searched.
		String list = ended ? "get_list_student_history_work" : "get_list_studentwork_by_uid";
		for (JsonElement work : JsonParser.parseString(MainScreen.get("v2/speeking/" + list + "?uId=10001&pageSize=50"))
				.getAsJsonObject().getAsJsonArray("data")) {
			if (work.getAsJsonObject().get("id").getAsInt() == id) {
				return new Gson().fromJson(work, DeadlineSync.class);
			}
		}
		// A work missing from that page fails the test rather than giving null.
		throw new AssertionError("work " + id + " not listed");
	}

	/**
	 * Opens the work from the spoken-work list (current or ended tab): a tap on its row, or on an ended
	 * one's make-up button, which the tap shows; waits for the work's text.
	 */
	private static <T extends Activity> T open(Class<T> type, String name, boolean ended) throws Exception {
		MainScreen list = MainScreen.logIn();
		if (ended) {
			list.switchTab(R.id.deadline);
		}
		Intent intent = list.clickRow(name);
		// A row of an ended work opens its panel instead of a screen, so clickRow gives null; the
		// make-up button, now acting, starts the screen from the main activity.
		if (intent == null) {
			list.button(name, R.id.patch).performClick();
			intent = shadowOf(list.main).getNextStartedActivity();
		}
		// The cast fails at once if the row opened a screen other than the one the test expects.
		T activity = type.cast(AppHost.show(intent));
		// The play button turns enabled once the text has loaded; steps of 100 ms let the app's
		// timers run meanwhile.
		MainScreen.await(() -> activity.findViewById(R.id.playOrPause).isEnabled(), 100);
		return activity;
	}

	/** Presses play, and again after each read-through, until the answer is submitted. */
	private static void readToEnd(Activity activity) throws Exception {
		View play = activity.findViewById(R.id.playOrPause);
		play.performClick();
		MainScreen.await(() -> {
			// Checked on every turn of the wait: a "continue" tag marks a pause between
			// read-throughs, and the click resumes reading.
			if ("continue".equals(play.getTag())) {
				play.performClick();
			}
			// The wait ends only on the toast shown once the answer is submitted, so a failed
			// submission runs into the timeout.
			return "答案提交成功".equals(MainScreen.toast());
		}, 100);
	}

	/** The text of the view in the result panel. */
	private static String result(Activity activity, int id) {
		return ((TextView) activity.findViewById(R.id.resultContainer).findViewById(id)).getText().toString();
	}

	@Test
	public void followReadingScoresEverySentenceAndSubmits() throws Exception {
		ZhujuActivity activity = open(ZhujuActivity.class, "Book 1 Unit 4 逐句听读", true);
		assertEquals("开始逐句跟读", ((TextView) activity.findViewById(R.id.playOrPause)).getText().toString());
		readToEnd(activity);
		List<String> texts = AppHost.visibleTexts(activity);
		// Each sentence row shows its text, three spaces and the score with an apostrophe; with
		// the microphone fully voiced, every sentence scores 100.0.
		assertTrue(texts.toString(), texts.contains("A:Good morning, Mr Li.   100.0'"));
		assertTrue(texts.contains("A:I am fine, thank you.   100.0'"));
		assertEquals("最高分: 100.0", ((TextView) activity.findViewById(R.id.maxScore)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.resultContainer).getVisibility());
		assertEquals("100.0 分", result(activity, R.id.resultScore));
		assertEquals("读得很好", result(activity, R.id.resultText));
		// Work 124 is an ended work, so its score is read from the history list.
		assertEquals(100f, work(124, true).getScore(), 0.01);
	}

	@Test
	public void independentReadingReadsEachParagraph() throws Exception {
		DuLiActivity activity = open(DuLiActivity.class, "Unit 2 短文朗读", false);
		assertEquals("开始独立朗读", ((TextView) activity.findViewById(R.id.playOrPause)).getText().toString());
		readToEnd(activity);
		List<String> texts = AppHost.visibleTexts(activity);
		assertTrue(texts.toString(), texts.contains("I am twelve years old.   100.0'"));
		assertTrue(texts.contains("I like English very much.   100.0'"));
		assertEquals("100.0 分", result(activity, R.id.resultScore));
		assertEquals(100f, work(103, false).getScore(), 0.01);
	}

	/** A passage is read once, against the work's pass mark (60): a weak reading is told to do better. */
	@Test
	public void passageReadingIsMarkedAgainstThePassMark() throws Exception {
		// Only the first quarter of each recording is voiced, 2000 of 8000 samples, which gives
		// the 48.0 and 47.0 below, under the pass mark.
		MainScreen.microphone(0.25f);
		XuanDuanActivity activity = open(XuanDuanActivity.class, "Book 1 Unit 1 选段答题", true);
		// The passage shows each sentence's first word only, until it is read.
		assertTrue(AppHost.visibleTexts(activity).get(2).startsWith("Spring ____"));
		readToEnd(activity);
		assertTrue(AppHost.visibleTexts(activity).contains("Birds sing in the morning.   48.0'"));
		assertEquals("47.0 分", result(activity, R.id.resultScore));
		assertEquals("还可以更好", result(activity, R.id.resultText));
		assertEquals(47f, work(114, true).getScore(), 0.01);
	}

	/** Hearing the model reading first (play-all, stopped with its back button), then reading it. */
	@Test
	public void readingAfterHearingTheModelReading() throws Exception {
		ZhujuActivity activity = open(ZhujuActivity.class, "Book 1 Unit 4 逐句听读", true);
		activity.findViewById(R.id.playAll).performClick();
		MainScreen.await(() -> AudioPlayer.getInstance().isPlaying(), 100);
		// The back button stops the model reading before the reading starts; the score must be
		// unaffected.
		activity.findViewById(R.id.backListenerRead).performClick();
		readToEnd(activity);
		assertEquals("100.0 分", result(activity, R.id.resultScore));
		assertEquals(100f, work(124, true).getScore(), 0.01);
	}

	@Test
	public void leavingWhileReadingAsksFirst() throws Exception {
		ZhujuActivity activity = open(ZhujuActivity.class, "Book 1 Unit 4 逐句听读", true);
		View play = activity.findViewById(R.id.playOrPause);
		play.performClick();
		// Pause while the first sentence plays, when the reading thread waits for it to end.
		MainScreen.await(() -> AudioPlayer.getInstance().isPlaying(), 100);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在练习, 确定要退出吗?", shadowOf(dialog).getMessage().toString());
		// The play tag is false while the dialog holds the reading paused, and true again once the
		// negative button resumes it.
		assertEquals(false, play.getTag());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertEquals(true, play.getTag());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The positive button lets the screen finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertTrue(activity.isFinishing());
	}
}
