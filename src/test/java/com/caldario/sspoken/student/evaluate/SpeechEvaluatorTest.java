package com.caldario.sspoken.student.evaluate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Looper;

import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.ui.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The speech engine records the microphone and SpeechEvaluator turns its answer into word scores. */
@RunWith(RobolectricTestRunner.class)
public class SpeechEvaluatorTest {

	@Test
	public void recordingIsScoredWordByWord() throws Exception {
		// The microphone hears 0.5 s of voice, then 0.5 s of silence, then nothing more.
		final short[] clip = new short[16000];
		for (int k = 0; k < 8000; k++) {
			clip[k] = (short) (8000 * Math.sin(2 * Math.PI * 200 * k / 16000));
		}
		final int[] read = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				int n = Math.min(size, clip.length - read[0]);
				if (n <= 0) {
					return AudioRecord.ERROR_INVALID_OPERATION;
				}
				System.arraycopy(clip, read[0], buffer, offset, n);
				read[0] += n;
				return n;
			}
		});
		Context context = RuntimeEnvironment.getApplication();
		final List<Object> reports = new ArrayList<Object>();
		SpeechEngine engine = SpeechEngineFactory.create(context.getFilesDir(), context);
		engine.setListener(new EvaluateListener2() {
			@Override
			public void onAverageScore(double level) {
			}

			@Override
			public void onResult(int code, EvaluateResult result) {
				reports.add(code);
				reports.add(result);
			}

			@Override
			public void onProgress(int initStatus) {
				reports.add(initStatus);
			}
		});
		File take = new File(context.getFilesDir(), "take.pcm");
		engine.setText("A:Hello, world.");
		engine.setKeywords(take.getPath());
		engine.start();
		MainScreen.await(() -> read[0] >= clip.length);
		engine.stop();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3, reports.size());
		assertEquals(5000, reports.get(0));
		assertEquals(5000, reports.get(1));
		EvaluateResult result = (EvaluateResult) reports.get(2);
		assertEquals(2, result.getWords().size());
		assertEquals("Hello", result.getWords().get(0).getWord());
		assertEquals(100f, result.getWords().get(0).getScore(), 0.01);
		assertEquals("world", result.getWords().get(1).getWord());
		assertEquals(0f, result.getWords().get(1).getScore(), 0.01);
		assertEquals(50f, result.getTotalScore(), 0.01);
		assertEquals(clip.length * 2, take.length());
	}
}
