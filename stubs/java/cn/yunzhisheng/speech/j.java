/*
 * Stand-in for the recogniser of the speech-evaluation SDK (cn.yunzhisheng), which can't be had
 * here; written from its callers only (student/evaluate/SpeechEvaluator,
 * student/speech/UnitSpeechView). It records the microphone to the path it is given and scores
 * each word of the text from the share of voiced sound in that word's slice of the recording.
 */
package cn.yunzhisheng.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caldario.libs.speech.SpeechCallback;
import com.caldario.sspoken.download.AudioRecorder;
import com.caldario.sspoken.download.listener.RecordListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The recogniser: a(listener), a(folder) (init status follows), a(text, recordPath) starts
 * recording, a() stops it and answers b(5000, {"totalscore":0-100,"words":[{"word","score":0-10}]}),
 * c() releases.
 */
public class j {

	/** 20 ms frames; a frame is voiced when its RMS is above this level (about -30 dB of full scale). */
	private static final int FRAME = AudioRecorder.SAMPLE_RATE / 50;
	private static final double VOICED_RMS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private i listener;
	private AudioRecorder recorder;
	private String text;
	private String recordPath;

	public j(Context context) {
	}

	public void a(i listener) {
		this.listener = listener;
	}

	/** The callers always pass false; nothing here depends on it. */
	public void a(boolean flag) {
	}

	/**
	 * Makes the working folder (the app's speech root path when set, else the folder given) and
	 * reports the init status.
	 */
	public void a(String folder) {
		File dir = new File(SpeechCallback.getRootPath() != null ? SpeechCallback.getRootPath() : folder);
		final int status = dir.isDirectory() || dir.mkdirs() ? 5000 : 5001;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(status, "");
				}
			}
		});
	}

	/** Starts recording into recordPath, to be scored against text. */
	public void a(String text, String recordPath) {
		this.text = text;
		this.recordPath = recordPath;
		recorder = new AudioRecorder(recordPath);
		recorder.setCallback(new RecordListener() {
			@Override
			public void onVolume(float volume) {
				if (listener != null) {
					listener.a(0.5 + volume / 200);
				}
			}
		});
		recorder.start();
	}

	/** Stops recording and answers with the scores. */
	public void a() {
		if (recorder == null) {
			return;
		}
		recorder.stop();
		recorder = null;
		final String result = score(text, recordPath);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.b(5000, result);
				}
			}
		});
	}

	public void c() {
		if (recorder != null) {
			recorder.stop();
			recorder = null;
		}
		listener = null;
	}

	/**
	 * The recording is cut into as many equal slices as the text has words; a word scores 10 times
	 * the share of voiced frames in its slice (one decimal), and the total is the mean times 10.
	 */
	static String score(String text, String path) {
		List<String> words = new ArrayList<String>();
		for (String token : String.valueOf(text).split("\\s+")) {
			String word = token.replaceAll("[^\\p{L}\\p{N}'-]", "");
			if (word.length() > 0) {
				words.add(word);
			}
		}
		short[] samples = readPcm(path);
		try {
			JSONArray scores = new JSONArray();
			float sum = 0;
			for (int w = 0; w < words.size(); w++) {
				int from = (int) ((long) samples.length * w / words.size());
				int to = (int) ((long) samples.length * (w + 1) / words.size());
				float score = Math.round(voicedShare(samples, from, to) * 100) / 10f;
				sum += score;
				scores.put(new JSONObject().put("word", words.get(w)).put("score", score));
			}
			int total = words.isEmpty() ? 0 : Math.round(sum * 10 / words.size());
			return new JSONObject().put("totalscore", total).put("words", scores).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static double voicedShare(short[] samples, int from, int to) {
		int frames = 0;
		int voiced = 0;
		for (int start = from; start + FRAME <= to; start += FRAME) {
			double sum = 0;
			for (int k = start; k < start + FRAME; k++) {
				sum += samples[k] * samples[k];
			}
			frames++;
			if (Math.sqrt(sum / FRAME) > VOICED_RMS) {
				voiced++;
			}
		}
		return frames == 0 ? 0 : (double) voiced / frames;
	}

	private static short[] readPcm(String path) {
		try {
			ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
			short[] samples = new short[bytes.remaining() / 2];
			bytes.asShortBuffer().get(samples);
			return samples;
		} catch (IOException e) {
			return new short[0];
		}
	}
}
