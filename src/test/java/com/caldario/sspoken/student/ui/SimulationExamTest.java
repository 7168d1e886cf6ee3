/*
 * Drives the listen-and-speak simulation through its screens as a user would. The list opens the
 * buy screen, and purchase() fills the form, submits it and polls for a message or a started
 * screen. Once the payment is marked, the success screen's result passes back through the buy
 * screen to the list, which starts the exam. The exam test polls until the exam finishes, on every
 * pass clicking the wanted options and recording the timer and section titles it sees, then reads
 * the stored answers and the work list back from the server.
 */
package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.Exams;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.ListWorkAnswer;
import com.caldario.sspoken.student.bean.WorkPaper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The simulated exam and the purchase of its textbook, from the listen-and-speak list, against the
 * stub server; the test supplies the media (every clip lasts 0.4 s) and the microphone (0.5 s of voice
 * a recording), and runs the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationExamTest {

	private static final Gson GSON = new Gson();

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; logIn() resets its data before each test, so every test
		// starts from the seed.
		StubServer.start();
	}

	private MainScreen list;

	/** student1's listen-and-speak list, the host's media (every clip 0.4 s) and microphone (0.5 s of voice). */
	@Before
	public void logIn() throws Exception {
		StubServer.reset();
		// Each clip reports 400 ms and prepares without delay, so the exam's listening stages
		// advance only as the test runs the clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		MainScreen.microphone(1);
		list = MainScreen.logIn();
		list.openMenu("听说模拟作业");
	}

	@Test
	public void buyScreenShowsBookPriceAndBalanceAndRefusesUnpaidPurchaseAndEmptyPassword() throws Exception {
		BuySimulationActivity buy = openBuyScreen();
		assertEquals("英语听说训练 八年级下册", text(buy, R.id.no_buy__name));
		assertEquals("购买本教材需要15.00元", text(buy, R.id.no_buy_price));
		assertEquals("我已阅读并同意购买协议（余额：30.00元）", text(buy, R.id.ck_box));

		// This is the same password that succeeds in the paid test; it is refused here because no
		// payment was marked with Exams.setPaid.
		assertEquals("the billing stand-in answers unpaid", "支付未完成，请稍后再试", purchase(buy, "888888"));
		assertEquals("请输入支付密码", purchase(buy, ""));
		assertEquals("支付密码错误", purchase(buy, "123"));
		// None of the three refused attempts started a screen.
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	/**
	 * Once paid, the purchase goes through the success screen back to the list, which opens the work
	 * as bought; the exam plays its stages, takes answers and recordings and submits them, and the
	 * list shows the score.
	 */
	@Test
	public void paidPurchaseLeadsToTheExamWhoseScoreTheListShows() throws Exception {
		BuySimulationActivity buy = openBuyScreen();
		// Marks the payment before buying; without it the same password yields the unpaid message,
		// as the previous test shows.
		Exams.setPaid(10001, 12);
		purchase(buy, "888888");
		BuySuccessActivity success = (BuySuccessActivity) AppHost.show(shadowOf(buy).getNextStartedActivity());
		// The balance text is filled only after its reply arrives, so the test waits for it before
		// checking the texts.
		MainScreen.await(() -> text(success, R.id.yue).length() > 0, 100);
		assertEquals("您已成功购买《英语听说训练 八年级下册》", text(success, R.id.book_name));
		assertEquals("当前余额：30.00元", text(success, R.id.yue));
		success.findViewById(R.id.sub_ok).performClick();
		MainScreen.returnResult(success, buy);
		assertTrue(shadowOf(buy).getResultIntent().getBooleanExtra("isBuy", false));
		MainScreen.returnResult(buy, list.main);

		// Once the buy screen's result reaches the list, the list starts the exam at once, with
		// workType 1.
		Intent reopened = shadowOf(list.main).getNextStartedActivity();
		assertEquals(1, reopened.getIntExtra("workType", 0));
		DoWorkSimulationActivity exam = (DoWorkSimulationActivity) AppHost.show(reopened);
		// Confirms the dialog the exam shows on opening, so its stages can begin.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		List<String> timers = new ArrayList<String>();
		List<String> titles = new ArrayList<String>();
		// Each poll clicks any newly shown wanted option and records distinct timer and title
		// texts; polling ends when the exam finishes itself after submitting.
		MainScreen.await(() -> {
			choose(exam, "At school.");
			choose(exam, "On foot.");
			seen(timers, exam.timerView);
			seen(titles, shownTitles(exam));
			return exam.isFinishing();
		}, 100);
		// Order is not checked; each of the four stage timers must have been seen on at least one
		// poll.
		assertTrue(timers.containsAll(List.of("看题时间：5秒", "准备时间：2秒", "答题时间：15秒", "答题时间：60秒")));
		// Two titles shown together would be joined as "A | B" and never equal this single title,
		// so this catches overlapping frames.
		assertTrue("one title at a time: " + titles, titles.contains("看图说话：根据图片内容说一段话。  (第1/1题，每题3分)"));
		MainScreen.returnResult(exam, list.main);
		// The 1.0 is the sum of the stored scores below: question 101 scores 1.0, 102 scores 0.0
		// and the three recordings 0.0 each.
		assertEquals("one of the two choices is right", "听说模拟试卷二 | 1.0分", list.rows(true).get(1));

		// Reads the paper straight from the server, unwrapping the reply's data member into a
		// WorkPaper.
		WorkPaper paper = GSON.fromJson(GSON.fromJson(MainScreen.get("v2/simulation/get_paper?hasAnswer=true&doWorkID=202"),
				JsonObject.class).get("data"), WorkPaper.class);
		List<String> answers = new ArrayList<String>();
		for (ListWorkAnswer answer : paper.getListWorkAnswer()) {
			// Each answer becomes id:answer:score: followed by "recording" when its file URL is on
			// the loopback host, so a recorded answer reads like "201::0.0:recording".
			answers.add(answer.getPublishQuestionID() + ":" + answer.getQuestionAnswer() + ":" + answer.getQuestionScore()
					+ (answer.getFileUrl().startsWith("http://127.0.0.1") ? ":recording" : ":"));
		}
		assertEquals(List.of("101:B:1.0:", "102:C:0.0:", "201::0.0:recording", "301::0.0:recording", "401::0.0:recording"),
				answers);

		// The server's list now gives the work as bought, done and scored.
		List<String> listed = new ArrayList<String>();
		for (DeadlineSimulation work : GSON.fromJson(GSON.fromJson(MainScreen.get("v2/simulation/get_list_work?userId=10001"),
				JsonObject.class).get("data"), DeadlineSimulation[].class)) {
			listed.add(work.getId() + " " + work.isBuy() + " " + work.getStatus() + " " + work.getTotalScore());
		}
		assertTrue(listed.toString(), listed.contains("202 true 1 1.0"));
	}

	/** Adds the view's text to the texts seen, once, while the view is shown. */
	private static void seen(List<String> texts, TextView view) {
		// A hidden or absent view contributes null, which the overload below ignores.
		seen(texts, view != null && view.isShown() ? view.getText().toString() : null);
	}

	private static void seen(List<String> texts, String text) {
		// Nulls and repeats are dropped, so the list keeps the distinct texts in the order they
		// were first seen.
		if (text != null && !texts.contains(text)) {
			texts.add(text);
		}
	}

	/**
	 * The section titles on the screen once the title frames' slides are over (null while one runs),
	 * as a device draws them: a frame whose finished slide keeps its end moved hides its title.
	 */
	private static String shownTitles(Activity exam) {
		List<String> shown = new ArrayList<String>();
		for (int frameId : new int[] { R.id.titleContainer1, R.id.titleContainer2 }) {
			ViewGroup frame = (ViewGroup) exam.findViewById(frameId);
			TextView title = (TextView) frame.findViewById(R.id.paperTitle);
			Animation slide = frame.getAnimation();
			// While either frame's slide is still running the result is null, so a title is never
			// recorded mid-slide.
			if (slide != null && !slide.hasEnded()) {
				return null;
			}
			// A fresh Transformation holds the identity matrix, so a frame with no kept-after
			// slide counts as unmoved.
			Transformation end = new Transformation();
			float[] matrix = new float[9];
			if (slide != null && slide.getFillAfter()) {
				// Sampling at start plus duration gives the slide's final state, which a
				// fill-after animation keeps applied to the frame.
				slide.getTransformation(slide.getStartTime() + slide.getDuration(), end);
			}
			end.getMatrix().getValues(matrix);
			// Only a zero X translation counts as in place; a slide that ends moved sideways
			// leaves its title off-screen.
			if (title != null && title.isShown() && matrix[Matrix.MTRANS_X] == 0) {
				shown.add(title.getText().toString());
			}
		}
		// Null when no title qualifies, so seen() records nothing for that poll.
		return shown.isEmpty() ? null : String.join(" | ", shown);
	}

	/** Taps the unbought work 202 (book 12) in the list: the buy screen, once it has loaded. */
	private BuySimulationActivity openBuyScreen() throws Exception {
		BuySimulationActivity buy = (BuySimulationActivity) AppHost.show(list.clickRow("听说模拟试卷二"));
		// The agreement box being shown is the sign that the screen has loaded.
		MainScreen.await(() -> buy.agreeCheckBox.isShown(), 100);
		return buy;
	}

	/** Agrees, types the payment password and buys: the message shown, once the reply is in. */
	private static String purchase(BuySimulationActivity buy, String pwd) throws Exception {
		// Clearing the message first lets the wait tell this attempt's reply from an earlier one.
		buy.workNameView.setText("");
		buy.agreeCheckBox.setChecked(true);
		buy.paymentPwdView.setText(pwd);
		buy.nextBuyButton.performClick();
		// Peeking leaves the started screen queued for the caller's getNextStartedActivity; when a
		// screen was started the returned message may be empty.
		MainScreen.await(() -> buy.workNameView.length() > 0 || shadowOf(buy).peekNextStartedActivity() != null, 100);
		return buy.workNameView.getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Checks the option with this text when it is shown and not yet checked. */
	private static void choose(Activity activity, String text) {
		// The search covers every view under the window's decor, so options inside lists and
		// nested layouts are found.
		for (View view : views(activity.getWindow().getDecorView())) {
			// Matching the end of the label ignores any text before the choice, and skipping
			// checked buttons keeps repeated polls from clicking again.
			if (view instanceof RadioButton && view.isShown() && !((RadioButton) view).isChecked()
					&& ((RadioButton) view).getText().toString().endsWith(text)) {
				view.performClick();
			}
		}
	}

	private static List<View> views(View view) {
		// Depth-first with the root first; a leaf yields a list holding only itself.
		List<View> all = new ArrayList<View>();
		all.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.addAll(views(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all;
	}

}
