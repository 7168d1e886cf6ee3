/*
 * Runs the app's start-up paths against the stub server. The welcome screen picks the guide or the
 * main screen depending on saved state, the guide's last page swipes on to login, a login stores
 * the user and hands its token to AsyncHttpRequest, and errors keep the login screen open. Screens
 * are built from class-name strings and shown with AppHost, while awaitStarted waits for the next
 * screen to start. The server is started and reset before each test.
 */
package com.caldario.sspoken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.caldario.sspoken.student.ui.MainScreen.await;
import static com.caldario.sspoken.student.ui.MainScreen.awaitStarted;
import static com.caldario.sspoken.student.ui.MainScreen.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.utils.PreferencesUtils;
import com.caldario.sspoken.application.LSBApplication;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.ui.MainScreen;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.FlowIndicator;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start-up jobs, through the student screens as the app starts them: welcome, guide, login, main
 * with its left menu. The student classes are named as the manifest names them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	/**
	 * Prefix of the manifest's class names; screen() appends a simple name to it.
	 */
	private static final String STUDENT_UI = "com.caldario.sspoken.student.ui.";

	/** The stub server's seed user student1 (stubs/server/data/seed.json). */
	private static final long SEED_ID = 10001;
	private static final String SEED_NAME = "student1";
	private static final String SEED_PASSWORD = "123456";
	/**
	 * The seed user's work time, passed through UiUtils.formatDuration to build the expected
	 * main-screen text.
	 */
	private static final long SEED_WORK_TIME = 5400000;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
	}

	private Intent screen(String name) {
		// Built by name, so the intent targets the class the manifest declares.
		return new Intent().setClassName(app, STUDENT_UI + name);
	}

	private static String className(Intent intent) {
		// A missing start gives null in the assertion rather than an exception.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// The drag stays at mid-height; only x changes.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Ten evenly spaced moves 10 ms apart; for example, 80 to 20 on a 100 px view gives x =
		// 74, 68, and so on down to 20, followed by the up event at 120 ms.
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
		// Jumps to the last page without scrolling, then idles so the pager settles before the
		// swipe.
		pager.setCurrentItem(2, false);
		AppHost.idle();
		// A leftward swipe on the last page is what starts login.
		drag(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.2f);
		assertEquals(STUDENT_UI + "LoginActivity", className(awaitStarted()));
		assertTrue(guide.isFinishing());
	}

	/** Dots declared without colours: the selected one is drawn in the default colour. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anIndicatorWithoutColoursShowsItsSelectedDot() {
		// An empty attribute set leaves the indicator with its default colours.
		FlowIndicator dots = new FlowIndicator(app, Robolectric.buildAttributeSet().build());
		// A zero spec is UNSPECIFIED, so the indicator measures to its own preferred size.
		dots.measure(0, 0);
		dots.layout(0, 0, dots.getMeasuredWidth(), dots.getMeasuredHeight());
		// Native graphics mode makes draw() put real pixels into this bitmap.
		Bitmap picture = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
		dots.draw(new Canvas(picture));
		// Any opacity at the centre pixel counts as the selected dot being drawn.
		assertTrue(Color.alpha(picture.getPixel(dots.getWidth() / 2, dots.getHeight() / 2)) > 0);
	}

	@Test
	public void loginWithASeedUsersPasswordReachesMainWithNameAndWorkTime() throws Exception {
		Activity login = MainScreen.loginScreen(SEED_NAME, SEED_PASSWORD);
		Intent main = awaitStarted();
		assertEquals(STUDENT_UI + "MainActivity", className(main));
		assertTrue(login.isFinishing());

		Activity shown = AppHost.show(main);
		// The name and work time appear after the main screen's requests return, hence the waits.
		await(() -> AppHost.visibleTexts(shown).contains(SEED_NAME));
		String workTime = shown.getString(R.string.work_time, UiUtils.formatDuration(SEED_WORK_TIME)).trim();
		await(() -> AppHost.visibleTexts(shown).contains(workTime));
		assertEquals(SEED_NAME, UserDao.findUserById(SEED_ID).getUserName());
		// The login reply's token is what later requests (the balance, the purchase) carry.
		assertEquals(UserDao.findUserById(SEED_ID).getToken().getAccessToken(), AsyncHttpRequest.getToken().getAccessToken());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldStaysOnLoginWithItsMessage() throws Exception {
		Activity login = MainScreen.loginScreen(SEED_NAME, "");
		// The empty field is refused before any request, so the toast is checked without waiting.
		assertEquals(login.getString(R.string.login_empty), toast());

		((EditText) login.findViewById(R.id.loginPassword)).setText("wrong");
		login.findViewById(R.id.loginButton).performClick();
		await(() -> login.getString(R.string.login_failure).equals(toast()));
		assertFalse(login.isFinishing());
		// Nothing was started on the application, so neither attempt left login.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aSavedUserGoesStraightToMainWithItsToken() throws Exception {
		// The seed user as saved by an earlier login, with a token; the guide shown before.
		UserInfo saved = new Gson().fromJson("{\"userId\":" + SEED_ID + ",\"userName\":\"" + SEED_NAME
				+ "\",\"token\":{\"access_token\":\"saved\"}}", UserInfo.class);
		// Together, the saved user, its stored id and the guide flag make the welcome screen skip
		// both the guide and login.
		UserDao.saveUser(saved);
		// Keys are the package name followed by the screen's constant.
		PreferencesUtils.putLong(app.getPackageName() + CWBaseActivity.USER_ID_KEY, SEED_ID);
		PreferencesUtils.putLong(app.getPackageName() + WelcomeActivity.GUIDE_SHOWN_KEY, 1);
		AppHost.show(screen("WelcomeActivity"));
		assertEquals(STUDENT_UI + "MainActivity", className(awaitStarted()));
		assertEquals(SEED_ID, ((LSBApplication) app).getUserInfo().getUserId());
		// Requests now carry the saved token, not a newly issued one.
		assertEquals(saved.getToken().getAccessToken(), AsyncHttpRequest.getToken().getAccessToken());
	}

	@Test
	public void anAccountHandedInByTheIntentLogsInThroughTheTokenFlow() throws Exception {
		MainScreen.logIn();
		UserInfo user = UserDao.findUserById(SEED_ID);
		assertEquals(SEED_NAME, user.getUserName());
		// After logIn the stored user must have a token, and requests must carry that same token.
		assertNotNull(user.getToken().getAccessToken());
		assertEquals(user.getToken().getAccessToken(), AsyncHttpRequest.getToken().getAccessToken());
	}

	@Test
	public void theHelpItemOpensTheReLoginScreen() throws Exception {
		MainScreen screen = MainScreen.logIn();
		// The menu row is looked up by its resource string's text.
		screen.menuRow(screen.main.getString(R.string.help_remind)).performClick();
		assertEquals(STUDENT_UI + "ReLoginActivity", className(awaitStarted()));
	}
}
