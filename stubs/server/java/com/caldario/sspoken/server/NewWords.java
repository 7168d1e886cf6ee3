package com.caldario.sspoken.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * New-word practice of the replacement server (StubServer): the seed's "words" (each listing the
 * works it belongs to, its audio under /media/audio), the words of a work and the saving of a
 * student's scored answer, whose score the work keeps until the next reset.
 */
public class NewWords implements Area {

	/** A seed word. Replies give its fields, less workIds, as the app's UnitWord. */
	static class Word {
		int[] workIds;
		int wId;
		int bookId;
		int unitId;
		int wordType;
		String words;
		String symbol;
		String wordFile;
		String syllable;
		String pretations;
		String sentences;
		String sentFile;
		String wordPic;
		int ord;
	}

	static List<Word> words;

	@Override
	public void load(JsonObject seed) {
		words = Reply.GSON.fromJson(seed.get("words"), new TypeToken<List<Word>>() {}.getType());
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/v2/speeking/get_words_by_workid", this::wordsOfWork);
		routes.put("/v2/speeking/save_work_word", this::save);
	}

	/** get_words_by_workid (workId): the work's words in their order; errcode 202 without a work id. */
	private Reply wordsOfWork(Request request) {
		String workId = request.param("workId");
		if (workId == null) {
			return Reply.fail(202, "workId required");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (Word word : words) {
			for (int id : word.workIds) {
				if (String.valueOf(id).equals(workId)) {
					JsonObject view = Reply.GSON.toJsonTree(word).getAsJsonObject();
					view.remove("workIds");
					found.add(view);
				}
			}
		}
		found.sort((a, b) -> a.get("ord").getAsInt() - b.get("ord").getAsInt());
		return Reply.ok(found);
	}

	/**
	 * save_work_word (workword: the answer as JSON text, its values strings, with "uid", "workid"
	 * and "allscore"): gives the student's work its best score, done; data 1.
	 * errcode 202 when it cannot be read, 204 for a work the student does not have.
	 */
	private Reply save(Request request) {
		JsonObject answer;
		float score;
		try {
			answer = JsonParser.parseString(request.param("workword")).getAsJsonObject();
			score = Float.parseFloat(answer.get("allscore").getAsString());
		} catch (RuntimeException e) {
			return Reply.fail(202, "workword unreadable");
		}
		String workId = text(answer, "workid");
		if (!WorkLists.scored(text(answer, "uid"), work -> String.valueOf(work.workId).equals(workId), score)) {
			return Reply.fail(204, "no such work");
		}
		return Reply.ok(1);
	}

	private static String text(JsonObject answer, String name) {
		return answer.has(name) ? answer.get(name).getAsString() : null;
	}
}
