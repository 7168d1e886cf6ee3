package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.student.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' one way through the app to its work lists: the seed user student1 logged in as the
 * launching Intent hands an account in (WelcomeActivity's token flow), the main screen with its left
 * menu and work lists, the rows' taps and buttons, and the results of the screens a list opens handed
 * back to it as the system does. The stub server must be running, with the data the test wants.
 */
public class MainScreen {

	public final MainActivity main;

	private MainScreen(MainActivity main) {
		this.main = main;
	}

	/** Logs student1 in and shows the main screen with its first list (the spoken works) loaded. */
	public static MainScreen logIn() throws Exception {
		AppHost.show(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
				.putExtra("userId", "10001").putExtra("password", "123456"));
		MainScreen screen = new MainScreen((MainActivity) AppHost.show(awaitStarted()));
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

	/** Runs the main thread until a screen starts another (10 s at most); its Intent, or null. */
	public static Intent awaitStarted() throws Exception {
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			AppHost.idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Thread.sleep(next == null ? 50 : 0);
		}
		return next;
	}

	/** Hands the finished screen's result to the screen that started it for one, as the system does. */
	public static void returnResult(Activity finished, Activity starter) {
		assertTrue(finished.isFinishing());
		shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		AppHost.idle();
	}

	/** The list shown. */
	public WorkListFragment list() {
		return (WorkListFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
	}

	/** The left-menu row with the title. */
	public View menuRow(String title) {
		View view = find(main.getSupportFragmentManager().findFragmentById(R.id.menuFrame).getView(), title);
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
		View row = list.adapter.getView(position, null, list.listView);
		position += list.listView.getHeaderViewsCount();
		list.listView.performItemClick(row, position, position);
		AppHost.idle();
		return shadowOf(main).getNextStartedActivity();
	}

	/** The button of the work row (its panel's buttons act once the row is tapped open). */
	public View button(String name, int id) {
		return list().adapter.getView(position(name), null, list().listView).findViewById(id);
	}

	private int position(String name) {
		List<String> rows = rows(false);
		for (int i = 0; i < rows.size(); i++) {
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

	static View find(View view, String text) {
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

	/** Runs the main thread until the condition holds (the replies come on other threads; 10 s at most). */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			AppHost.idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}
}
