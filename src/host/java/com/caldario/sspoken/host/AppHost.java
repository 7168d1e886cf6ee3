/*
 * Drives the app's screens in a Robolectric test the way the Android system would. The server is
 * started once before the test, then start builds the launch Intent, adds the extras from the
 * start.extras property and shows screens in a loop. Each pass builds the activity that the Intent
 * names through show, runs the main looper until that screen starts another activity or the settle
 * time ends, prints the texts that visibleTexts collects, and saves a picture with savePng. The
 * Intent that the screen started becomes the next pass's Intent, so the walk ends when a screen
 * starts nothing or when MAX_SCREENS is reached.
 */
package com.caldario.sspoken.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.caldario.sspoken.server.StubServer;

/**
 * The app's start. Robolectric is this app's Android host here: this class does the host's part and no
 * more. It starts the replacement server (stubs/server, on 127.0.0.1 as assets/hosts.properties
 * names it), creates the Application and the manifest's launcher activity, then takes each activity that a
 * screen starts and starts it the way the system would. For each screen shown it prints the class and
 * the visible texts and saves a PNG under target/screens/.
 *
 * Run: mvn -q test -Dtest=AppHost [-Dstart.extras="key=value,key=value"]
 * The extras, if any, go on the launching Intent as strings, as another app would hand them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	/** At most this many screens are shown, so that two screens starting each other end. */
	private static final int MAX_SCREENS = 12;

	/** How long a screen may take to load before it is shown as it stands. */
	private static final long SETTLE_MS = 3000;

	@BeforeClass
	public static void startServer() throws IOException {
		// JUnit runs this once before the test method, so the server is started before the first
		// screen sends anything.
		StubServer.start();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The Intent for the manifest's launcher activity, which is the first screen shown.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String extras = System.getProperty("start.extras", "");
		// Each comma-separated pair is split at its first '=': "course=7, mode = a" gives extras
		// course="7" and mode="a". A pair with no '=' or with an empty key (eq <= 0) is skipped,
		// and so is the single empty piece that an unset property gives.
		for (String pair : extras.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// n also goes into each picture's name, as "2-" plus the activity's simple class name.
		for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
			Activity activity;
			try {
				activity = show(intent);
			} catch (Throwable e) {
				// Any failure while creating the activity, including an Error thrown from its
				// lifecycle, ends the walk after this message.
				System.out.println("Cannot build " + intent.getComponent() + ": " + e);
				return;
			}
			// The screen's requests answer on other threads: let it run until it starts the next
			// screen or SETTLE_MS have passed.
			Intent next = null;
			// Polls every 50 ms. idle runs the work posted to the main thread, including the
			// replies that request threads posted, and getNextStartedActivity takes the next
			// Intent passed to startActivity, or null. The first started activity ends the wait
			// early, so a screen that moves on at once is not held for SETTLE_MS.
			for (long end = System.currentTimeMillis() + SETTLE_MS; next == null
					&& System.currentTimeMillis() < end; Thread.sleep(50)) {
				idle();
				next = shadowOf(app).getNextStartedActivity();
			}
			// One more pass, so that work posted after the last poll shows in both the texts and
			// the picture.
			idle();
			System.out.println("== Screen " + n + ": " + activity.getClass().getName());
			for (String text : visibleTexts(activity)) {
				System.out.println("   " + text);
			}
			File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
			savePng(activity, png);
			System.out.println("   (picture: " + png.getPath() + ")");
			intent = next;
		}
	}

	/** Starts the activity that the Intent names and lets its main thread run. */
	public static Activity show(Intent intent) throws ClassNotFoundException {
		// The component's class is loaded by name; asSubclass throws ClassCastException when it is
		// not an Activity, which start reports as a build failure.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives create, start, postCreate, resume and visible, so the window has a decor
		// view that can be read and drawn.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Runs what is queued on the main thread. */
	public static void idle() {
		// Called after every build and on each poll, so that work posted to the main thread, such
		// as the requests' deliveries, runs inside the test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the shown text views of the screen, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		// Starts at the decor view, so texts outside the content view are included too.
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when this view or any of its ancestors is not visible, so a hidden
		// group's whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are dropped and kept texts are trimmed, so "  OK " prints as "OK".
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Visiting children in index order, depth first, gives the layout order that
			// visibleTexts returns.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static void savePng(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A window that was never laid out has a zero size, and createBitmap rejects a zero width
		// or height, so no picture is written then.
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Under the class's NATIVE graphics mode, this renders the whole view tree into the bitmap
		// as real pixels.
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
