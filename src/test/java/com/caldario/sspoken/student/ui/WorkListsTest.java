/*
 * Checks the main screen's three work lists against the server's seed data. Each test resets the
 * server and logs in, then reads rendered rows through MainScreen, switches between the current
 * and ended tabs, and drives paging, pull-to-refresh, the done-work panel, the menu badges and the
 * comment pop-up. Expected dates come from deadline(), because the seed's deadlines fall a set
 * number of days from today.
 */
package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.callback.CallbackDispatcher;
import com.caldario.sspoken.util.UiUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The three work lists of the main screen, their rows, the menu badges and the comment pop-up, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WorkListsTest {

	private MainScreen screen;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; showMainScreen resets its data before each test.
		StubServer.start();
	}

	@Before
	public void showMainScreen() throws Exception {
		StubServer.reset();
		screen = MainScreen.logIn();
	}

	@Test
	public void spokenListShowsCurrentWorksByDateAndItsHistoryTabTheEndedOnes() throws Exception {
		assertEquals("同步口语作业", screen.list().titleView.getText().toString());
		// rows(false) includes each date's deadline row and teacher-message row, so this list
		// holds two dates with two works each.
		assertEquals(List.of("截止时间：" + deadline(3), "老师留言：请认真跟读每个单词", "Unit 3 生词预习 | 未完成",
				"Unit 3 逐句听读 | 86.5分", "截止时间：" + deadline(2), "老师留言：", "Unit 2 短文朗读 | 未完成",
				"Unit 2 选段答题 | 72.0分"), screen.rows(false));

		List<String> ended = screen.switchTab(R.id.deadline);
		// Each date adds a deadline row and a message row: 10 dates × 2 + 20 works = 40.
		assertEquals("a full page of 20 works in 10 dates", 40, ended.size());
		assertEquals("截止时间：" + deadline(-6), ended.get(0));
		assertEquals("Book 1 Unit 1 生词预习 | 60.0分", ended.get(2));
		// Index 7 is the second work of the second date: rows 4 and 5 are that date's deadline and
		// message, and rows 6 and 7 are its works.
		assertEquals("Book 1 Unit 1 选段答题 | 未完成", ended.get(7));
	}

	@Test
	public void listenAndSpeakAndListeningListsShowTheirCurrentAndEndedWorks() throws Exception {
		screen.openMenu("听说模拟作业");
		assertEquals(List.of("听说模拟试卷一 | 未完成", "听说模拟试卷二 | 未完成", "听说模拟试卷三 | 2.0分"), screen.rows(true));
		screen.switchTab(R.id.deadline);
		assertEquals(List.of("期中听说模拟 | 3.0分", "单元听说测试 | 未完成"), screen.rows(true));

		screen.openMenu("同步听力作业");
		assertEquals(List.of("同步听力 Unit 3 | 未完成", "同步听力 Unit 2 | 2.0分"), screen.rows(true));
		screen.switchTab(R.id.deadline);
		assertEquals(List.of("同步听力 Unit 1 | 3.0分"), screen.rows(true));
	}

	@Test
	public void pullToRefreshAndLoadMorePages() throws Exception {
		WorkListFragment list = screen.list();
		screen.switchTab(R.id.deadline);
		// rows(true) leaves out the date and message rows, so the first page counts 20.
		assertEquals(20, screen.rows(true).size());

		ListAdapter withFooter = list.listView.getAdapter();
		// The adapter's last item is the footer; clicking it asks for the next page.
		withFooter.getView(withFooter.getCount() - 1, null, list.listView).performClick();
		MainScreen.await(() -> list.loadingButton.getVisibility() == View.VISIBLE);
		List<String> works = screen.rows(true);
		assertEquals("page 2 adds the last two", 22, works.size());
		assertEquals("Book 1 Unit 6 逐句听读 | 87.0分", works.get(21));

		long t = SystemClock.uptimeMillis();
		// Down, move and up go straight to onTouchEvent as a downward pull of 590 px within 100
		// ms, which the list takes as pull-to-refresh.
		list.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.listView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.listView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		MainScreen.await(() -> list.loadingButton.getVisibility() == View.VISIBLE);
		// The refresh drops page 2's rows, so 22 rows become 20.
		assertEquals("a refresh starts again at page 1", 20, screen.rows(true).size());
	}

	/** An ended work done before is practised again from its panel, and submits nothing. */
	@Test
	public void anEndedWorkIsPractisedAgainWithoutSubmitting() throws Exception {
		screen.switchTab(R.id.deadline);
		// A finished work's row starts no screen; the buttons used below sit in the panel it
		// opens.
		assertNull("a done row only opens its panel", screen.clickRow("Book 1 Unit 1 生词预习"));
		screen.button("Book 1 Unit 1 生词预习", R.id.againPractice).performClick();
		Intent opened = shadowOf(screen.main).getNextStartedActivity();
		assertEquals(NewWordActivity.class.getName(), opened.getComponent().getClassName());
		// The default of true makes this check fail if the extra is missing.
		assertFalse(opened.getBooleanExtra("isNeedSubmit", true));
	}

	@Test
	public void badgesShowTheCountsAndReloadAfterASubmit() throws Exception {
		// The counts 2, 2 and 1 match the unfinished current works in the three lists checked in
		// the test above.
		assertEquals("2", badge("同步口语作业").getText().toString());
		assertEquals("2", badge("听说模拟作业").getText().toString());
		assertEquals("1", badge("同步听力作业").getText().toString());

		// Hiding the badge first makes its return to VISIBLE the sign that the dispatcher's start
		// reloaded the counts.
		badge("同步口语作业").setVisibility(View.GONE);
		new CallbackDispatcher().start();
		MainScreen.await(() -> badge("同步口语作业").getVisibility() == View.VISIBLE);
		assertEquals("2", badge("同步口语作业").getText().toString());
	}

	@Test
	public void theCommentPopUpShowsTheRemarkAsTextOrPlaysIt() throws Exception {
		screen.clickRow("Unit 3 逐句听读");
		screen.button("Unit 3 逐句听读", R.id.lookComment).performClick();
		Intent intent = shadowOf(screen.main).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("ssType", -1));
		Activity comment = AppHost.show(intent);
		assertTrue(AppHost.visibleTexts(comment).contains("发音清晰，语调自然，继续保持！"));
		// A text remark hides the play button; the audio remark below hides the text instead.
		assertFalse(comment.findViewById(R.id.playComment).isShown());

		String audio = UiUtils.toAudioUrl("/UploadFile/mp3/remark_104.mp3");
		// Registering 3000 ms of media for the remark's URL lets the player prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
		screen.clickRow("Unit 2 选段答题");
		screen.button("Unit 2 选段答题", R.id.lookComment).performClick();
		comment = AppHost.show(shadowOf(screen.main).getNextStartedActivity());
		assertFalse(comment.findViewById(R.id.textComment).isShown());
		comment.findViewById(R.id.playComment).performClick();
		// Runs the queued work, so playback has started before the check.
		AppHost.idle();
		assertTrue("the audio remark plays", AudioPlayer.getInstance().isPlaying());
	}

	private TextView badge(String menuTitle) {
		return (TextView) screen.menuRow(menuTitle).findViewById(R.id.menuCount);
	}

	/** The seed's deadline (18:00) so many days from today, as the date rows show it. */
	private static String deadline(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 18);
		calendar.set(Calendar.MINUTE, 0);
		// Negative days go back; for example, -6 gives the first ended date, six days before
		// today.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return UiUtils.formatDateTimeCn(calendar.getTimeInMillis());
	}
}
