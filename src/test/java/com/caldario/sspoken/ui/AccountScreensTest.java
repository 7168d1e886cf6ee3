/*
 * Walks the account screens by taking each started intent and showing it. The city list leads to
 * the school list and then the application form. The forgotten-password chain carries the entered
 * phone on to the new-password screen, and the menu header's links open from the main screen. The
 * server is started and reset before every test, and fields are filled with setText rather than
 * key events.
 */
package com.caldario.sspoken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.caldario.sspoken.student.ui.MainScreen.await;
import static com.caldario.sspoken.student.ui.MainScreen.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.ui.MainScreen;
import com.caldario.sspoken.widget.CWPingYinUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account screens against the replacement server: applying to join a school picked by city,
 * resetting a forgotten password (then logging in with the new one), and the about, guide and
 * feedback screens linked from the left menu's header.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void cityThenSchoolThenApplicationSent() throws Exception {
		CitySelectActivity cities = (CitySelectActivity) AppHost.show(new Intent(RuntimeEnvironment.getApplication(),
				com.caldario.sspoken.student.ui.CitySelectActivity.class));
		assertTrue(AppHost.visibleTexts(cities).containsAll(java.util.Arrays.asList("B", "北京", "C", "成都")));
		assertEquals("a full-width bracket has no pinyin and is kept, then stripped", "J",
				CWPingYinUtil.converterToFirstSpell("吉林（市）", false));
		// Touching an index letter shows the large letter overlay, which a delayed task hides
		// again.
		new LetterTouchListener(cities).onTouchingLetterChanged("S");
		assertEquals(View.VISIBLE, cities.letterView.getVisibility());
		// Advancing the main looper by 1500 ms runs that delayed hide.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("the letter hides 1.5 s after", View.GONE, cities.letterView.getVisibility());
		// The first city opens the school screen, whose list fills after the server replies, hence
		// the wait below.
		shadowOf(cities.cityListView).performItemClick(0);
		Activity schools = AppHost.show(next(cities));
		ListView schoolList = (ListView) schools.findViewById(R.id.schoolList);
		await(() -> schoolList.getCount() > 0);
		assertEquals(2, schoolList.getCount());
		shadowOf(schoolList).performItemClick(0);
		Activity apply = AppHost.show(next(schools));
		assertTrue(AppHost.visibleTexts(apply).contains("实验中学"));

		apply.findViewById(R.id.applySubmit).performClick();
		// The empty name is refused before any request, so the toast is already shown without
		// waiting.
		assertEquals(apply.getString(R.string.apply_name_empty), toast());
		type(apply, R.id.applyName, "王小明");
		type(apply, R.id.applyPhone, "13912345678");
		apply.findViewById(R.id.applySubmit).performClick();
		// The form closes itself once the server accepts the application.
		await(apply::isFinishing);
		assertEquals(apply.getString(R.string.apply_success), toast());
	}

	@Test
	public void forgottenPasswordResetThenLoginTakesTheNewOne() throws Exception {
		Activity findPass = AppHost.show(new Intent(RuntimeEnvironment.getApplication(),
				com.caldario.sspoken.student.ui.FindPassActivity.class));
		type(findPass, R.id.findPassAccount, "student1");
		findPass.findViewById(R.id.findPassNext).performClick();
		Activity protection = AppHost.show(next(findPass));
		type(protection, R.id.protectionPhone, "13800000009");
		protection.findViewById(R.id.protectionNext).performClick();
		// Kept and shown twice: first as the protection screen sent it, then with its phone extra
		// replaced.
		Intent newPassIntent = next(protection);

		Activity wrongPhone = AppHost.show(newPassIntent);
		setNewPassword(wrongPhone, "654321");
		// The phone typed earlier does not match the account, so the reply's message mentions the
		// phone and the screen stays open.
		await(() -> toast().contains("手机号"));
		assertFalse(wrongPhone.isFinishing());

		// Replacing only ProtectionActivity.PHONE turns failure into success, so the phone travels
		// in this extra.
		Activity newPass = AppHost.show(newPassIntent.putExtra(ProtectionActivity.PHONE, "13800000001"));
		setNewPassword(newPass, "654321");
		await(newPass::isFinishing);
		assertEquals(newPass.getString(R.string.new_password_success), toast());

		// Logging in with the new password shows that the server stored the reset.
		MainScreen.loginScreen("student1", "654321");
		assertEquals(com.caldario.sspoken.student.ui.MainActivity.class.getName(),
				MainScreen.awaitStarted().getComponent().getClassName());
	}

	/** The left menu's header links. */
	@Test
	public void aboutGuideAndFeedbackSent() throws Exception {
		// Logs in first, because the links sit in the main screen's left-menu header.
		MainScreen screen = MainScreen.logIn();
		Activity about = openFromMenu(screen, R.id.menuAbout);
		assertTrue(AppHost.visibleTexts(about).contains(about.getString(R.string.about_version, "1.0")));
		Activity operating = openFromMenu(screen, R.id.menuOperating);
		assertTrue(AppHost.visibleTexts(operating).contains(operating.getString(R.string.operating_text).trim()));

		Activity reaction = openFromMenu(screen, R.id.menuReaction);
		type(reaction, R.id.reactionContent, "希望增加更多听力练习");
		reaction.findViewById(R.id.reactionSend).performClick();
		await(reaction::isFinishing);
		assertEquals(reaction.getString(R.string.reaction_success), toast());
	}

	private static Activity openFromMenu(MainScreen screen, int link) throws Exception {
		screen.main.findViewById(link).performClick();
		return AppHost.show(next(screen.main));
	}

	private static void setNewPassword(Activity activity, String password) {
		type(activity, R.id.newPassword, password);
		type(activity, R.id.newPasswordAgain, password);
		activity.findViewById(R.id.newPasswordSubmit).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Consumes the intent, so each call returns the next screen started after the previous one.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

}
