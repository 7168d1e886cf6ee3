package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caldario.sspoken.application.LSBApplication;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.Exams;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.callback.CallbackDispatcher;
import com.caldario.sspoken.util.UiUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The three work lists of the main screen, their rows, the menu badges and the comment pop-up, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WorkListsTest {

	private MainActivity main;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void showMainScreen() throws Exception {
		StubServer.reset();
		Exams.setPaid(10001, 11);
		((LSBApplication) RuntimeEnvironment.getApplication())
				.setUserInfo(new Gson().fromJson("{\"userId\":10001,\"userName\":\"student1\"}", UserInfo.class));
		main = (MainActivity) AppHost.show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		await(() -> content().loadingButton.getVisibility() == View.VISIBLE);
	}

	@Test
	public void spokenListShowsCurrentWorksByDateAndItsHistoryTabTheEndedOnes() throws Exception {
		WorkListFragment list = content();
		assertEquals("同步口语作业", list.titleView.getText().toString());
		assertEquals(List.of("截止时间：" + deadline(3), "老师留言：请认真跟读每个单词", "Unit 3 生词预习 | 未完成",
				"Unit 3 逐句听读 | 86.5分", "截止时间：" + deadline(2), "老师留言：", "Unit 2 短文朗读 | 未完成",
				"Unit 2 选段答题 | 72.0分"), rows(list, false));

		List<String> ended = switchTab(list, R.id.deadline);
		assertEquals("a full page of 20 works in 10 dates", 40, ended.size());
		assertEquals("截止时间：" + deadline(-6), ended.get(0));
		assertEquals("Book 1 Unit 1 生词预习 | 60.0分", ended.get(2));
		assertEquals("Book 1 Unit 1 选段答题 | 未完成", ended.get(7));
	}

	@Test
	public void listenAndSpeakAndListeningListsShowTheirCurrentAndEndedWorks() throws Exception {
		WorkListFragment list = openMenu("听说模拟作业");
		assertEquals(List.of("听说模拟试卷一 | 未完成", "听说模拟试卷二 | 未完成", "听说模拟试卷三 | 78.5分"), rows(list, true));
		switchTab(list, R.id.deadline);
		assertEquals(List.of("期中听说模拟 | 88.0分", "单元听说测试 | 未完成"), rows(list, true));

		list = openMenu("同步听力作业");
		assertEquals(List.of("同步听力 Unit 3 | 未完成", "同步听力 Unit 2 | 92.0分"), rows(list, true));
		switchTab(list, R.id.deadline);
		assertEquals(List.of("同步听力 Unit 1 | 65.0分"), rows(list, true));
	}

	@Test
	public void pullToRefreshAndLoadMorePages() throws Exception {
		WorkListFragment list = content();
		switchTab(list, R.id.deadline);
		assertEquals(20, rows(list, true).size());

		ListAdapter withFooter = list.listView.getAdapter();
		withFooter.getView(withFooter.getCount() - 1, null, list.listView).performClick();
		await(() -> list.loadingButton.getVisibility() == View.VISIBLE);
		List<String> works = rows(list, true);
		assertEquals("page 2 adds the last two", 22, works.size());
		assertEquals("Book 1 Unit 6 逐句听读 | 87.0分", works.get(21));

		long t = SystemClock.uptimeMillis();
		list.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.listView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.listView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		await(() -> list.loadingButton.getVisibility() == View.VISIBLE);
		assertEquals("a refresh starts again at page 1", 20, rows(list, true).size());
	}

	@Test
	public void aRowOpensItsWorkWithTheExtrasAndAScoreUpdatesTheRow() throws Exception {
		WorkListFragment list = content();
		Intent opened = clickRow(list, "Unit 3 生词预习");
		assertEquals(NewWordActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(101, ((ListItemSyncWorkContent) opened.getSerializableExtra("workItem")).getWork().getId());
		assertTrue(opened.getBooleanExtra("isNeedSubmit", true));
		assertEquals(-1, opened.getIntExtra("GO_BACK", 0));

		shadowOf(main).receiveResult(opened, Activity.RESULT_OK,
				new Intent().putExtra("is_complete", true).putExtra("score", 91.5f));
		AppHost.idle();
		assertEquals("Unit 3 生词预习 | 91.5分", rows(list, true).get(0));

		switchTab(list, R.id.deadline);
		clickRow(list, "Book 1 Unit 1 生词预习");
		button(list, "Book 1 Unit 1 生词预习", R.id.againPractice).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		assertEquals(NewWordActivity.class.getName(), opened.getComponent().getClassName());
		assertFalse("practising an ended work again submits nothing", opened.getBooleanExtra("isNeedSubmit", true));

		list = openMenu("听说模拟作业");
		opened = clickRow(list, "听说模拟试卷一");
		assertEquals(DoWorkSimulationActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("workType", 0));
		assertEquals(BuySimulationActivity.class.getName(), clickRow(list, "听说模拟试卷二").getComponent().getClassName());
	}

	@Test
	public void badgesShowTheCountsAndReloadAfterASubmit() throws Exception {
		assertEquals("2", badge("同步口语作业").getText().toString());
		assertEquals("2", badge("听说模拟作业").getText().toString());
		assertEquals("1", badge("同步听力作业").getText().toString());

		badge("同步口语作业").setVisibility(View.GONE);
		new CallbackDispatcher().start();
		await(() -> badge("同步口语作业").getVisibility() == View.VISIBLE);
		assertEquals("2", badge("同步口语作业").getText().toString());
	}

	@Test
	public void theCommentPopUpShowsTheRemarkAsTextOrPlaysIt() throws Exception {
		WorkListFragment list = content();
		clickRow(list, "Unit 3 逐句听读");
		button(list, "Unit 3 逐句听读", R.id.lookComment).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("ssType", -1));
		Activity comment = AppHost.show(intent);
		assertTrue(AppHost.visibleTexts(comment).contains("发音清晰，语调自然，继续保持！"));
		assertFalse(comment.findViewById(R.id.playComment).isShown());

		String audio = UiUtils.toAudioUrl("/UploadFile/mp3/remark_104.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
		clickRow(list, "Unit 2 选段答题");
		button(list, "Unit 2 选段答题", R.id.lookComment).performClick();
		comment = AppHost.show(shadowOf(main).getNextStartedActivity());
		assertFalse(comment.findViewById(R.id.textComment).isShown());
		comment.findViewById(R.id.playComment).performClick();
		AppHost.idle();
		assertTrue("the audio remark plays", AudioPlayer.getInstance().isPlaying());
	}

	private WorkListFragment content() {
		return (WorkListFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
	}

	/** Opens the list of the left-menu row with the title and waits for its first page. */
	private WorkListFragment openMenu(String title) throws Exception {
		View view = find(main.getSupportFragmentManager().findFragmentById(R.id.menuFrame).getView(), title);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppHost.idle();
		await(() -> content().loadingButton.getVisibility() == View.VISIBLE);
		return content();
	}

	private TextView badge(String menuTitle) {
		View row = find(main.getSupportFragmentManager().findFragmentById(R.id.menuFrame).getView(), menuTitle);
		return (TextView) ((View) row.getParent()).findViewById(R.id.menuCount);
	}

	/** Checks the tab and waits for its list; the rows after. */
	private List<String> switchTab(WorkListFragment list, int tab) throws Exception {
		list.findView(tab).performClick();
		await(() -> list.loadingButton.getVisibility() == View.VISIBLE);
		return rows(list, false);
	}

	/** Taps the work row whose name is given; the screen it started, if any. */
	private Intent clickRow(WorkListFragment list, String name) {
		int position = position(list, name);
		View row = list.adapter.getView(position, null, list.listView);
		position += list.listView.getHeaderViewsCount();
		list.listView.performItemClick(row, position, position);
		AppHost.idle();
		return shadowOf(main).getNextStartedActivity();
	}

	private View button(WorkListFragment list, String name, int id) {
		return list.adapter.getView(position(list, name), null, list.listView).findViewById(id);
	}

	private static int position(WorkListFragment list, String name) {
		List<String> rows = rows(list, false);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).startsWith(name + " |")) {
				return i;
			}
		}
		throw new AssertionError(name + " not in " + rows);
	}

	/** The shown texts of each row as the adapter binds it, or of the work rows only. */
	private static List<String> rows(WorkListFragment list, boolean worksOnly) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
			if (!worksOnly || list.adapter.getItem(i) instanceof ListItemSyncWorkContent) {
				List<String> texts = new ArrayList<String>();
				texts(list.adapter.getView(i, null, list.listView), texts);
				rows.add(String.join(" | ", texts));
			}
		}
		return rows;
	}

	private static void texts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The seed's deadline (18:00) so many days from today, as the date rows show it. */
	private static String deadline(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 18);
		calendar.set(Calendar.MINUTE, 0);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return UiUtils.formatDateTimeCn(calendar.getTimeInMillis());
	}

	/** Runs the main thread until the condition holds (the replies come on other threads). */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			AppHost.idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}
}
