/*
 * Plays clips through the AudioPlayer singleton under Robolectric's media player shadow and
 * records the callback events in order. ShadowMediaPlayer.addMediaInfo gives each URL its length
 * and preparation delay. Advancing the main looper by set times therefore steps playback through
 * prepare, start and completion. Each test installs a new callback on the shared instance, and
 * events belongs to the test instance.
 */
package com.caldario.sspoken.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.student.ui.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player tells its callback each clip's length once prepared, its start and its end. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

	private final List<String> events = new ArrayList<String>();

	private AudioPlayer player() {
		return AudioPlayer.getInstance().setCallback(new AudioPlayCallback() {
			@Override
			public void onPlayStart(Object tag) {
				events.add("start " + tag);
			}

			@Override
			public void onPlayComplete(Object tag) {
				events.add("complete " + tag);
			}

			@Override
			public void onDuration(long duration, Object tag) {
				events.add("duration " + duration);
			}
		});
	}

	@Test
	public void clipReportsDurationStartAndCompletion() {
		String url = "http://audio.test/hello.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1500, 100));
		player().play(url);
		// After the 100 ms preparation delay the clip reports its 1500 ms length and starts; the
		// tag is null because play was given none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Arrays.asList("duration 1500", "start null"), events);
		// Another 1500 ms runs the clip to its end, adding the completion event.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(Arrays.asList("duration 1500", "start null", "complete null"), events);
	}

	/** Modes 11 and 21 only prepare the model sentence: its length is all they hear of it. */
	@Test
	public void preparedOnlyClipNeverStartsOrCompletes() {
		String url = "http://audio.test/sentence.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// With false the clip is prepared but never started, so even after 5000 ms only its length
		// arrives.
		player().play(url, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(Arrays.asList("duration 2000"), events);
	}

	/** The learner's own recording is raw PCM, played through AudioTrack. */
	@Test
	public void recordingPlaysAsPcm() throws Exception {
		File take = new File(RuntimeEnvironment.getApplication().getFilesDir(), "take.pcm");
		try (FileOutputStream out = new FileOutputStream(take)) {
			// Bytes for three quarters of a second: SAMPLE_RATE samples per second at 2 bytes
			// each, times 3/4, which the player reports as 750 ms.
			out.write(new byte[AudioRecorder.SAMPLE_RATE * 2 * 3 / 4]);
		}
		// The second argument is the tag, echoed back in the start and complete events.
		player().play("file://" + take.getPath(), "pcm");
		MainScreen.await(() -> events.size() >= 3);
		assertEquals(Arrays.asList("duration 750", "start pcm", "complete pcm"), events);
	}
}
