/*
 * Opens finished works' reviews from their list rows and walks each review's ViewPager. open goes
 * through MainScreen to the row's button and waits for the pager's pages; page finds a page by a
 * view id and a text part, moving the pager as it searches. rows and texts flatten list rows and
 * pages into space-joined text, and assertPlays registers a URL's media and checks that a click
 * starts playing it and that it can be stopped. Each test starts from a reset stub server.
 */
package com.caldario.sspoken.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.host.AppHost;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.util.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The review of a finished paper with the seed's answers, opened with its row's "look detail" button
 * in the list:
 * the section scores, each question with the student's answer and the reference, the recordings,
 * and the directory rows that jump to their sections.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	/**
	 * The seed's recording of the dialogue answer, on the stub server's loopback port.
	 */
	private static final String RECORDING = "http://127.0.0.1:18080/media/listener_spoken_work/203_201.mp3";

	@Before
	public void server() throws Exception {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void simulationReviewShowsScoresAnswersRecordingsAndJumps() throws Exception {
		Activity review = open(SeeWorkSimulationActivity.class, "听说模拟作业", "听说模拟试卷三");
		ViewPager pager = (ViewPager) review.findViewById(R.id.vPager);
		assertEquals("directory, three choice pages, dialogue, topic, picture talk", 7, pager.getAdapter().getCount());

		ListView scores = (ListView) page(pager, R.id.subject_scores, null).findViewById(R.id.subject_scores);
		// Sections with a score show it; the rest show as not marked.
		assertEquals("第一大题 1.0分 第二大题 1.0分 第三大题 未批改 第四大题 未批改 第五大题 未批改", rows(scores, 5));
		assertTrue(texts(page(pager, R.id.remark_directory, null)).contains("口语需加强连读"));

		String second = texts(page(pager, R.id.subject_name_radio_one, "第2/2题"));
		// The choice letters and the answers run together on one line because the page's texts are
		// joined by spaces.
		assertTrue(second, second.contains("By bus. B By bike. C On foot. 我的答案：C 参考答案：A"));
		assertPlays(page(pager, R.id.subject_name_radio_one, "第2/2题").findViewById(R.id.test_media),
				UiUtils.toAudioUrl("/UploadFile/mp3/paper/q102.mp3"));

		// Row 2, the third section, leads to item 4, the dialogue in the page order the count's
		// message gives; the check follows at once because page moves the pager again.
		scores.performItemClick(null, 2, 2);
		idle();
		assertEquals(4, pager.getCurrentItem());
		ListView dialogue = (ListView) page(pager, R.id.situationListView, null).findViewById(R.id.situationListView);
		View row = dialogue.getAdapter().getView(1, null, dialogue);
		assertTrue(texts(row).contains("原文：Would you like to see a film with me this Saturday?"));
		// Starts the question's audio first, so my_recording has to take over from playback
		// already under way.
		page(pager, R.id.subject_name_radio_one, "第2/2题").findViewById(R.id.test_media).performClick();
		assertPlays(row.findViewById(R.id.my_recording), RECORDING);
		assertTrue(texts(page(pager, R.id.short_essay, null)).contains("What do you usually do at weekends?"));
	}

	@Test
	public void listeningReviewShowsScoresAnswersPassageAndJumps() throws Exception {
		Activity review = open(LookOverSyncListening.class, "同步听力作业", "同步听力 Unit 2");
		ViewPager pager = (ViewPager) review.findViewById(R.id.vPager);
		assertEquals("directory, two choice pages, dialogue, passage", 5, pager.getAdapter().getCount());

		View directory = page(pager, R.id.subject_scores, null);
		ListView scores = (ListView) directory.findViewById(R.id.subject_scores);
		assertEquals("第一大题 1.0分 第二大题 0.0分 第三大题 1.0分 第四大题 0.0分", rows(scores, 4));
		assertTrue(texts(directory).contains("老师暂无点评"));

		String second = texts(page(pager, R.id.subject_name_radio_one, "第二大题"));
		assertTrue(second, second.contains("我的答案：B 参考答案：A"));

		// Row 3, the fourth section, leads to item 4, the passage page.
		scores.performItemClick(null, 3, 3);
		idle();
		assertEquals(4, pager.getCurrentItem());
		View passage = page(pager, R.id.shortListView, null);
		ListView questions = (ListView) passage.findViewById(R.id.shortListView);
		// Row 1 of the passage questions has no stored answer.
		String unanswered = texts(questions.getAdapter().getView(1, null, questions));
		assertTrue(unanswered, unanswered.contains("我的答案：未作答 参考答案：A"));
		assertPlays(passage.findViewById(R.id.short_problem_recording), UiUtils.toAudioUrl("/UploadFile/mp3/paper/s24.mp3"));

		ListView situation = (ListView) page(pager, R.id.situationListView, null).findViewById(R.id.situationListView);
		passage.findViewById(R.id.short_problem_recording).performClick();
		// The expected URL comes from the row item's own audio path.
		assertPlays(situation.getAdapter().getView(1, null, situation).findViewById(R.id.choice_recording),
				UiUtils.toAudioUrl(((ListQues) situation.getAdapter().getItem(1)).getAudio()));
	}

	/** Opens the finished work's review with the "look detail" button of its row, and waits for its pages. */
	private static Activity open(Class<? extends Activity> screen, String menu, String work) throws Exception {
		MainScreen list = MainScreen.logIn();
		list.openMenu(menu);
		list.clickRow(work);
		// The row was tapped first so that its panel's buttons act; the button then starts the
		// review from the main activity.
		list.button(work, R.id.againPractice).performClick();
		Activity activity = AppHost.show(shadowOf(list.main).getNextStartedActivity());
		assertEquals(screen, activity.getClass());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
		// The pages come once the paper loads, and the wait leaves the clock standing.
		MainScreen.await(() -> pager.getAdapter().getCount() > 0);
		idle();
		return activity;
	}

	/** The pager's page holding the view, whose text (when given) contains the part. */
	private static View page(ViewPager pager, int id, String part) {
		for (int item = 0; item < pager.getAdapter().getCount(); item++) {
			// Without animation the switch is immediate, and idling lets the pager build the page
			// and its neighbours.
			pager.setCurrentItem(item, false);
			idle();
			// The pager holds neighbouring pages as children too, and child order need not follow
			// item order, so every child is searched and the page itself is returned.
			for (int i = 0; i < pager.getChildCount(); i++) {
				View view = pager.getChildAt(i).findViewById(id);
				// When a part is given, the view with the id must be a TextView.
				if (view != null && (part == null || ((TextView) view).getText().toString().contains(part))) {
					return pager.getChildAt(i);
				}
			}
		}
		throw new AssertionError("no page with " + part);
	}

	private static String rows(ListView list, int count) {
		// Fails if the list has more or fewer rows than expected.
		assertEquals(count, list.getAdapter().getCount());
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < count; i++) {
			rows.append(i == 0 ? "" : " ").append(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows.toString();
	}

	/** The texts of the view's shown text views (buttons aside), in layout order, space-separated. */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder texts = new StringBuilder();
		// Buttons are left out, although they are TextViews.
		if (view instanceof TextView && !(view instanceof android.widget.Button) && ((TextView) view).length() > 0) {
			texts.append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = texts(((ViewGroup) view).getChildAt(i));
			// A space goes only between two non-empty parts, so hidden or empty views leave no
			// double spaces.
			texts.append(texts.length() > 0 && child.length() > 0 ? " " : "").append(child);
		}
		return texts.toString();
	}

	/** Clicking the button plays the URL, taking over from any playback under way: the player has the media of that URL only. */
	private static void assertPlays(View button, String url) {
		// A 1000 ms duration and a 10 ms preparation delay; the 50 ms idled below covers the
		// delay, so playback has begun by the check.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 10));
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		assertTrue(url, AudioPlayer.getInstance().isPlaying());
		// Stopping leaves the shared player idle, so the next check starts with no playback.
		AudioPlayer.getInstance().stop();
		assertFalse(AudioPlayer.getInstance().isPlaying());
	}

	private static void idle() {
		// Runs what is due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
