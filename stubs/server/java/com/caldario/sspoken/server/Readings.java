package com.caldario.sspoken.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Listen-and-read works of the replacement server (StubServer): the seed's "readings" (the text of
 * each sync work of type 1, 2 and 3, by detId, with a model recording per sentence), the work
 * detail, the model recordings and the saving of the answers' scores.
 */
public class Readings implements Area {

	/** A seed text: the works (detIds) that read it, and the app's WorkDetail fields. */
	static class Reading {
		List<Integer> detIds;
		/** Reads of the text; for passage works (type 3) the pass mark. */
		int workNum;
		/** Sentences separated by "|", paragraphs by "※"; a "Speaker:" prefix is not read. */
		String courseCont;
		/** One path per sentence, separated by "|", under the sentence audio host (/media/xixi), in /UploadFile/reading/. */
		String courseFile;
	}

	/** One second of the model recordings: 8 kHz, 8 bit, mono. */
	private static final int RATE = 8000;

	static List<Reading> readings;

	@Override
	public void load(JsonObject seed) {
		readings = Reply.GSON.fromJson(seed.get("readings"), new TypeToken<List<Reading>>() {}.getType());
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/v2/speeking/get_work_detail_by_detid", this::detail);
		routes.put("/v2/speeking/save_student_work_excerpt", this::save);
		routes.put("/media/xixi/UploadFile/reading/", this::audio);
	}

	private static Reading find(int detId) {
		for (Reading reading : readings) {
			if (reading.detIds.contains(detId)) {
				return reading;
			}
		}
		return null;
	}

	/** get_work_detail_by_detid (detid): the work's text, model recordings and reads (WorkDetail). */
	private Reply detail(Request request) {
		Reading reading = find(WorkLists.number(request.param("detid"), -1));
		if (reading == null) {
			return Reply.fail(204, "no such work");
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("detId", WorkLists.number(request.param("detid"), -1));
		detail.addProperty("workNum", reading.workNum);
		detail.addProperty("courseCont", reading.courseCont);
		detail.addProperty("courseFile", reading.courseFile);
		return Reply.ok(detail);
	}

	/**
	 * save_student_work_excerpt (studentWorkExcerpt: the answer as JSON text, with "detid", "uid",
	 * "score" and the "videofile" recordings): gives the work its best score, done; true. errcode 202 for an answer without recordings, 204 for an unknown work.
	 */
	private Reply save(Request request) {
		String text = request.param("studentWorkExcerpt");
		JsonObject answer = text == null ? null : JsonParser.parseString(text).getAsJsonObject();
		if (answer == null || !answer.has("videofile") || answer.get("videofile").getAsString().isEmpty()) {
			return Reply.fail(202, "recordings required");
		}
		int detId = WorkLists.number(answer.get("detid").getAsString(), -1);
		if (find(detId) == null) {
			return Reply.fail(204, "no such work");
		}
		float score = Float.parseFloat(answer.get("score").getAsString());
		WorkLists.scored(answer.get("uid").getAsString(), work -> work.detId == detId, score);
		return Reply.ok(true);
	}

	/**
	 * /media/xixi/PATH (PATH in /UploadFile/reading/; other files there are Media's): the model recording of the sentence whose courseFile entry is PATH, a
	 * WAV tone as long as the sentence takes to read (0.4 s a word, plus 0.3 s).
	 */
	private Reply audio(Request request) {
		String path = request.path.substring("/media/xixi".length());
		for (Reading reading : readings) {
			String[] files = reading.courseFile.split("[|]");
			String[] sentences = reading.courseCont.replaceFirst("^[|]", "").split("[|※]");
			for (int i = 0; i < files.length && i < sentences.length; i++) {
				if (files[i].equals(path)) {
					return Reply.file(tone(400 * sentences[i].trim().split(" ").length + 300), "audio/wav");
				}
			}
		}
		return Reply.notFound();
	}

	/** A 440 Hz tone of the length in ms, as a WAV file. */
	static byte[] tone(int ms) {
		int samples = RATE * ms / 1000;
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		wav.writeBytes("RIFF".getBytes());
		int32(wav, 36 + samples);
		wav.writeBytes("WAVEfmt ".getBytes());
		int32(wav, 16);
		int32(wav, 1 | 1 << 16); // PCM, mono
		int32(wav, RATE);
		int32(wav, RATE);
		int32(wav, 1 | 8 << 16); // 1 byte a frame, 8 bits
		wav.writeBytes("data".getBytes());
		int32(wav, samples);
		for (int i = 0; i < samples; i++) {
			wav.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / RATE)));
		}
		return wav.toByteArray();
	}

	private static void int32(ByteArrayOutputStream out, int value) {
		for (int i = 0; i < 4; i++) {
			out.write(value >> 8 * i & 0xff);
		}
	}
}
