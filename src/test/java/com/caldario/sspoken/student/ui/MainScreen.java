/*
 * Gives the UI tests one path into the app. logIn starts WelcomeActivity with student1's account,
 * picks up the started MainActivity and waits for its work list; the list, row, tab and menu
 * helpers then read and tap that list's adapter views. Every wait goes through await, which runs
 * the main looper, optionally moving its clock, while the stub server and recorder threads work,
 * and fails after TIMEOUT_MS. microphone installs a scripted audio source per recording, toast
 * reads the latest toast's text, and get reads the stub server directly; the server must be
 * running before logIn.
 */
package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests' one way through the app to its work lists: the seed user student1 logged in as the
 * launching Intent hands an account in (WelcomeActivity's token flow), the main screen with its left
 * menu and work lists, the rows' taps and buttons, and the results of the screens a list opens handed
 * back to it as the system does. The stub server must be running, with the data the test wants.
 * Also the tests' one wait (await), microphone, toast text and server read (get).
 */
public class MainScreen {

	/** How long a wait may last before it fails: long enough for a slow machine, as it ends once its condition holds. */
	private static final long TIMEOUT_MS = 60000;

	/**
	 * The main activity shown by logIn; rows, menus and started screens are all reached through
	 * it.
	 */
	public final MainActivity main;

	private MainScreen(MainActivity main) {
		this.main = main;
	}

	/** Logs student1 in and shows the main screen with its first list (the spoken works) loaded. */
	public static MainScreen logIn() throws Exception {
		AppHost.show(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
				.putExtra("userId", "10001").putExtra("password", "123456"));
		// WelcomeActivity's flow starts the main screen, and the intent it started is shown as a
		// real activity.
		MainScreen screen = new MainScreen((MainActivity) AppHost.show(awaitStarted()));
		// The list's loadingButton turning visible is what logIn, openMenu and switchTab take as
		// the first page having loaded.
		await(() -> screen.list().loadingButton.getVisibility() == View.VISIBLE);
		return screen;
	}

	/** Types the account into the student login screen and presses login; the login screen. */
	public static Activity loginScreen(String name, String password) throws Exception {
		Activity login = AppHost.show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.loginUserName)).setText(name);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		return login;
	}

	/** Runs the main thread until a screen starts another; its Intent. */
	public static Intent awaitStarted() throws Exception {
		Intent[] next = { null };
		// getNextStartedActivity removes the intent it returns, so the intent is kept in the array
		// for the caller.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Hands the finished screen's result to the screen that started it for one, as the system does. */
	public static void returnResult(Activity finished, Activity starter) {
		assertTrue(finished.isFinishing());
		// The finished screen's own intent stands in for the request, along with the code and data
		// it set; idling then runs what the starter does with the result.
		shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		AppHost.idle();
	}

	/** The list shown. */
	public WorkListFragment list() {
		// The cast fails if the content frame holds a fragment other than a work list.
		return (WorkListFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
	}

	/** The left-menu row with the title. */
	public View menuRow(String title) {
		View view = find(main.getSupportFragmentManager().findFragmentById(R.id.menuFrame).getView(), title);
		// The title's text view may not take clicks itself; climbing through its parents reaches
		// the row that does.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Opens the list of the left-menu row with the title and waits for its first page. */
	public WorkListFragment openMenu(String title) throws Exception {
		menuRow(title).performClick();
		AppHost.idle();
		await(() -> list().loadingButton.getVisibility() == View.VISIBLE);
		return list();
	}

	/** Checks the list's tab and waits for its rows; the rows. */
	public List<String> switchTab(int tab) throws Exception {
		WorkListFragment list = list();
		list.findView(tab).performClick();
		await(() -> list.loadingButton.getVisibility() == View.VISIBLE);
		return rows(false);
	}

	/** Taps the work row whose name is given; the screen it started, if any. */
	public Intent clickRow(String name) {
		WorkListFragment list = list();
		int position = position(name);
		// The row view comes fresh from the adapter, not from the list on screen. ListView
		// positions count header views and adapter positions do not, so the header count is added.
		View row = list.adapter.getView(position, null, list.listView);
		position += list.listView.getHeaderViewsCount();
		list.listView.performItemClick(row, position, position);
		AppHost.idle();
		// Null when the tap opened no screen, as with a row that only opens its panel.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The button of the work row (its panel's buttons act once the row is tapped open). */
	public View button(String name, int id) {
		return list().adapter.getView(position(name), null, list().listView).findViewById(id);
	}

	private int position(String name) {
		List<String> rows = rows(false);
		for (int i = 0; i < rows.size(); i++) {
			// The name must be a row's whole first text: "Unit 3" does not match a row starting
			// "Unit 3 生词预习 | ", because the characters after it are not " |".
			if (rows.get(i).startsWith(name + " |")) {
				return i;
			}
		}
		throw new AssertionError(name + " not in " + rows);
	}

	/** The shown texts of each row as the adapter binds it, or of the work rows only. */
	public List<String> rows(boolean worksOnly) {
		WorkListFragment list = list();
		List<String> rows = new ArrayList<String>();
		// With no adapter set yet, the result is empty. worksOnly keeps only rows whose item is a
		// ListItemSyncWorkContent.
		for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
			if (!worksOnly || list.adapter.getItem(i) instanceof ListItemSyncWorkContent) {
				List<String> texts = new ArrayList<String>();
				texts(list.adapter.getView(i, null, list.listView), texts);
				// A row's texts are joined with " | ", so a work row reads like "Unit 3 生词预习 |
				// 100.0分".
				rows.add(String.join(" | ", texts));
			}
		}
		return rows;
	}

	private static void texts(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped along with all its children.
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

	static View find(View view, String text) {
		// Depth-first, parent before children; the first exact text match wins, and the result is
		// null when there is none.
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

	/** Runs the main thread, its clock standing, until the condition holds (the replies come on other threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		await(condition, 0);
	}

	/**
	 * Runs the main thread until the condition holds, its clock moved on by step ms a turn, but not while a
	 * recording is being made: the app's timers stop a recording, and on any machine it first gets all that
	 * the test's microphone gives.
	 */
	public static void await(Callable<Boolean> condition, long step) throws Exception {
		// The deadline is taken once, and each turn re-checks the condition, so the last check
		// decides the assertion.
		long end = System.nanoTime() + TIMEOUT_MS * 1000000;
		boolean met;
		while (!(met = condition.call()) && System.nanoTime() < end) {
			// With step 0, or while a recording runs, the looper runs only what is due now and its
			// clock stands still.
			if (step > 0 && !recording()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			} else {
				AppHost.idle();
			}
			// The short sleep gives the server and recorder threads time between turns.
			Thread.sleep(2);
		}
		assertTrue("timed out", met);
	}

	/** Whether the app's AudioRecorder thread is recording. */
	private static boolean recording() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matched by thread name, so any live thread named recorder counts.
			if ("recorder".equals(thread.getName()) && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The host's microphone: each recording hears 0.5 s (8000 samples), a voice for the given share of
	 * it, then silence, then nothing more (the recording ends).
	 */
	public static void microphone(float voiced) {
		// Keyed by identity, so each AudioRecord gets its own read count from 0, and a source
		// built again for the same record keeps its place.
		Map<AudioRecord, int[]> reads = new IdentityHashMap<AudioRecord, int[]>();
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			final int[] read = reads.computeIfAbsent(record, key -> new int[1]);

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// With voiced 0.25, samples 0 to 1999 carry a sine of amplitude 8000 and samples
				// 2000 to 7999 are 0; any read after 8000 returns the error code that ends the
				// recording.
				int n = Math.min(size, 8000 - read[0]);
				if (n <= 0) {
					return AudioRecord.ERROR_INVALID_OPERATION;
				}
				for (int k = 0; k < n; k++, read[0]++) {
					buffer[offset + k] = read[0] < 8000 * voiced ? (short) (8000 * Math.sin(read[0] / 10.0)) : 0;
				}
				return n;
			}
		});
	}

	/** The text of the latest toast, or "" when none was shown. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The text is taken by its id from the toast's custom view.
		return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.libs_toast_text)).getText().toString();
	}

	/** The stub server's answer to a GET of the path. */
	public static String get(String path) throws Exception {
		// Goes straight to the stub server on the loopback address, outside the app; the stream is
		// closed after the body is read as UTF-8.
		try (InputStream in = new URL("http://127.0.0.1:" + StubServer.PORT + "/" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
