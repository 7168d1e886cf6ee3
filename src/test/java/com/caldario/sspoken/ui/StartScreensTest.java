package com.caldario.sspoken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.utils.PreferencesUtils;
import com.caldario.sspoken.application.LSBApplication;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.UiUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start-up jobs, through the student screens as the app starts them: welcome, guide, login, main
 * with its left menu. The student classes are named as the manifest names them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	private static final String STUDENT_UI = "com.caldario.sspoken.student.ui.";

	/** The stub server's seed user student1 (stubs/server/data/seed.json). */
	private static final long SEED_ID = 10001;
	private static final String SEED_NAME = "student1";
	private static final String SEED_PASSWORD = "123456";
	private static final long SEED_WORK_TIME = 5400000;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
	}

	private Intent screen(String name) {
		return new Intent().setClassName(app, STUDENT_UI + name);
	}

	/** Runs the main thread until the screen starts another one (at most 10 s); its Intent. */
	private Intent awaitStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			AppHost.idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static String className(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Runs the main thread until the screen shows the text (at most 10 s). */
	private static boolean awaitText(Activity activity, String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			AppHost.idle();
			if (AppHost.visibleTexts(activity).contains(text)) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null
				: ((TextView) toast.getView().findViewById(R.id.libs_toast_text)).getText().toString();
	}

	/** The seed user as saved by an earlier login, with a token. */
	private static UserInfo seedUserWithToken() {
		return new Gson().fromJson("{\"userId\":" + SEED_ID + ",\"userName\":\"" + SEED_NAME
				+ "\",\"token\":{\"access_token\":\"saved\"}}", UserInfo.class);
	}

	private void saveUser(UserInfo user, boolean guideShown) {
		UserDao.saveUser(user);
		PreferencesUtils.putLong(app.getPackageName() + CWBaseActivity.USER_ID_KEY, user.getUserId());
		PreferencesUtils.putLong(app.getPackageName() + WelcomeActivity.GUIDE_SHOWN_KEY, guideShown ? 1 : 0);
	}

	private static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int step = 1; step <= 10; step++) {
			float x = fromX + (toX - fromX) * step / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
		AppHost.show(screen("WelcomeActivity"));
		Intent guideIntent = awaitStarted();
		assertEquals(GuideActivity.class.getName(), className(guideIntent));

		Activity guide = AppHost.show(guideIntent);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePager);
		pager.setCurrentItem(2, false);
		AppHost.idle();
		drag(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.2f);
		assertEquals(STUDENT_UI + "LoginActivity", className(awaitStarted()));
		assertTrue(guide.isFinishing());
	}
	@Test
	public void loginWithASeedUsersPasswordReachesMainWithNameAndWorkTime() throws Exception {
		Activity login = AppHost.show(screen("LoginActivity"));
		((EditText) login.findViewById(R.id.loginUserName)).setText(SEED_NAME);
		((EditText) login.findViewById(R.id.loginPassword)).setText(SEED_PASSWORD);
		login.findViewById(R.id.loginButton).performClick();
		Intent main = awaitStarted();
		assertEquals(STUDENT_UI + "MainActivity", className(main));
		assertTrue(login.isFinishing());

		Activity shown = AppHost.show(main);
		assertTrue(awaitText(shown, SEED_NAME));
		assertTrue(awaitText(shown, shown.getString(R.string.work_time, UiUtils.formatDuration(SEED_WORK_TIME)).trim()));
		assertEquals(SEED_NAME, UserDao.findUserById(SEED_ID).getUserName());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldStaysOnLoginWithItsMessage() throws Exception {
		Activity login = AppHost.show(screen("LoginActivity"));
		((EditText) login.findViewById(R.id.loginUserName)).setText(SEED_NAME);
		login.findViewById(R.id.loginButton).performClick();
		assertEquals(login.getString(R.string.login_empty), latestToast());

		((EditText) login.findViewById(R.id.loginPassword)).setText("wrong");
		login.findViewById(R.id.loginButton).performClick();
		for (int i = 0; i < 200 && !login.getString(R.string.login_failure).equals(latestToast()); i++) {
			AppHost.idle();
			Thread.sleep(50);
		}
		assertEquals(login.getString(R.string.login_failure), latestToast());
		assertFalse(login.isFinishing());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aSavedUserGoesStraightToMainWithItsToken() throws Exception {
		UserInfo saved = seedUserWithToken();
		saveUser(saved, true);
		AppHost.show(screen("WelcomeActivity"));
		assertEquals(STUDENT_UI + "MainActivity", className(awaitStarted()));
		assertEquals(SEED_ID, ((LSBApplication) app).getUserInfo().getUserId());
		assertEquals(saved.getToken().getAccessToken(), AsyncHttpRequest.getToken().getAccessToken());
	}

	@Test
	public void anAccountHandedInByTheIntentLogsInThroughTheTokenFlow() throws Exception {
		Intent start = screen("WelcomeActivity");
		start.putExtra("userId", String.valueOf(SEED_ID));
		start.putExtra("password", SEED_PASSWORD);
		start.putExtra("role", "1");
		start.putExtra("schoolId", "12");
		start.putExtra("schoolName", "一中");
		AppHost.show(start);
		assertEquals(STUDENT_UI + "MainActivity", className(awaitStarted()));
		UserInfo user = UserDao.findUserById(SEED_ID);
		assertEquals(SEED_NAME, user.getUserName());
		assertNotNull(user.getToken().getAccessToken());
		assertEquals(user.getToken().getAccessToken(), AsyncHttpRequest.getToken().getAccessToken());
	}

	@Test
	public void theHelpItemOpensTheReLoginScreen() throws Exception {
		saveUser(seedUserWithToken(), true);
		((LSBApplication) app).setUserInfo(UserDao.findUserById(SEED_ID));
		Activity main = AppHost.show(screen("MainActivity"));
		View help = null;
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.menuContainer);
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView title = (TextView) menu.getChildAt(i).findViewById(R.id.menuTitle);
			if (title.getText().toString().equals(main.getString(R.string.help_remind))) {
				help = menu.getChildAt(i).findViewById(R.id.item);
			}
		}
		shadowOf(app).clearNextStartedActivities();
		help.performClick();
		assertEquals(STUDENT_UI + "ReLoginActivity", className(awaitStarted()));
	}
}
