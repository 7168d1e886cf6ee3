/*
 * Records from a shadowed microphone, uploads the take to StubServer and fetches it back from the
 * URL the upload reported. The shadow source feeds one fifth of a second of samples, all 1000,
 * then returns an error, so the recording has a fixed length.
 */
package com.caldario.sspoken.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.media.AudioRecord;

import com.caldario.sspoken.bean.UploadFileInfo;
import com.caldario.sspoken.download.listener.RecordListener;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.ui.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/** A recording is uploaded to the server, which then serves it at the URL it answered with. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

	private String url;
	private Object info;

	@Test
	public void recordingIsUploadedAndServedAtItsUrl() throws Exception {
		StubServer.start();
		// Counts the samples still to supply, in a one-slot array so the anonymous source can
		// change it; the test waits for it to reach 0 before stopping.
		final int[] left = {AudioRecorder.SAMPLE_RATE / 5};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				int n = Math.min(size, left[0]);
				Arrays.fill(buffer, offset, offset + n, (short) 1000);
				left[0] -= n;
				return n > 0 ? n : AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		AudioRecorder recorder = new AudioRecorder(false);
		recorder.setCallback(new RecordListener() {
			@Override
			public void onUploadSuccess(String fileUrl, Object uploadInfo) {
				url = fileUrl;
				info = uploadInfo;
			}
		});
		recorder.start();
		MainScreen.await(() -> left[0] <= 0);
		recorder.stop();
		recorder.upload("answer 1");
		MainScreen.await(() -> url != null);

		assertNotNull(url);
		assertEquals("answer 1", ((UploadFileInfo) info).getUploadTag());
		byte[] served;
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		// The served file is a 44-byte RIFF header followed by 2 bytes for each of the SAMPLE_RATE
		// / 5 samples recorded.
		assertEquals(44 + AudioRecorder.SAMPLE_RATE / 5 * 2, served.length);
		assertArrayEquals("RIFF".getBytes(), Arrays.copyOf(served, 4));
	}
}
