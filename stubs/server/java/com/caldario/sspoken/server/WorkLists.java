package com.caldario.sspoken.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Work lists of the replacement server (StubServer): the seed's "works" (sync spoken works,
 * listen-and-speak simulations and listening papers of each user) and the list and count
 * endpoints of the app's three work lists and its left-menu badges. A work is current while its
 * end time is ahead and ended after it. Lists are newest first, paged by pageIndex (from 1) and
 * pageSize.
 */
public class WorkLists implements Area {

	/**
	 * A seed work. The reply gives its fields as the app's DeadlineSync (kind "sync") or
	 * DeadlineSimulation (kinds "simulation" and "listening"), with the days turned into times.
	 */
	static class Work {
		String kind;
		long userId;
		int id;
		/** Days from today of publishing (08:00) and of the deadline (18:00). */
		int addDay;
		int endDay;
		String gossip;
		int msgType;
		int worknum;
		String title;
		String descript;
		int completeCount;
		int publishCount;
		/** Sync kind: 0 new words, 1 sentence by sentence, 2 reading, 3 passage, 4 paper. */
		int type;
		/** 1 = done. */
		int status;
		int ispatch;
		/** Sync works. A negative score means not done. */
		int workId;
		int detId;
		String workName;
		float score = -1;
		String remark;
		int remarkType = -1;
		/** Simulation and listening works. */
		int bookId;
		String comment;
		int commentType = -1;
		float totalScore;
		int templateType = 2;
	}

	static List<Work> works;

	@Override
	public void load(JsonObject seed) {
		works = Reply.GSON.fromJson(seed.get("works"), new TypeToken<List<Work>>() {}.getType());
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/v2/speeking/get_list_studentwork_by_uid", request -> list(request, "sync", "uId", false));
		routes.put("/v2/speeking/get_list_student_history_work", request -> list(request, "sync", "uId", true));
		routes.put("/v2/simulation/get_list_work", request -> list(request, "simulation", "userId", false));
		routes.put("/v2/simulation/get_list_endwork", request -> list(request, "simulation", "userId", true));
		routes.put("/v2/Listening/get_list_work", request -> list(request, "listening", "userId", false));
		routes.put("/v2/Listening/get_list_endwork", request -> list(request, "listening", "userId", true));
		routes.put("/v2/speeking/get_count_studentwork_by_uid", request -> count(request, "sync", "uid"));
		routes.put("/v2/simulation/get_count_work", request -> count(request, "simulation", "userId"));
		routes.put("/v2/Listening/get_count_work", request -> count(request, "listening", "userId"));
	}

	/** The user's works of the kind (and templateType, when asked), current or ended, newest first. */
	private static List<Work> select(Request request, String kind, String userParam, boolean ended) {
		List<Work> found = new ArrayList<Work>();
		String user = request.param(userParam);
		String template = request.param("templateType");
		long now = System.currentTimeMillis();
		for (Work work : works) {
			if (work.kind.equals(kind) && String.valueOf(work.userId).equals(user)
					&& (template == null || template.equals(String.valueOf(work.templateType)))
					&& (time(work.endDay, 18) <= now) == ended) {
				found.add(work);
			}
		}
		Collections.sort(found, Comparator.comparingInt((Work work) -> -work.addDay).thenComparingInt(work -> work.id));
		return found;
	}

	/** A page of the list (pageIndex from 1, pageSize): [] past the end; errcode 202 without a user. */
	private static Reply list(Request request, String kind, String userParam, boolean ended) {
		if (request.param(userParam) == null) {
			return Reply.fail(202, userParam + " required");
		}
		List<Work> found = select(request, kind, userParam, ended);
		int size = number(request.param("pageSize"), 20);
		int from = Math.max(0, (number(request.param("pageIndex"), 1) - 1) * size);
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (int i = from; i < found.size() && i < from + size; i++) {
			page.add(view(found.get(i)));
		}
		return Reply.ok(page);
	}

	/**
	 * The user's current works still to do: sync works without a score; simulation and listening
	 * works of the asked status (0 by default).
	 */
	private static Reply count(Request request, String kind, String userParam) {
		if (request.param(userParam) == null) {
			return Reply.fail(202, userParam + " required");
		}
		int status = number(request.param("status"), 0);
		int count = 0;
		for (Work work : select(request, kind, userParam, false)) {
			if (kind.equals("sync") ? work.score < 0 : work.status == status) {
				count++;
			}
		}
		return Reply.ok(count);
	}

	private static JsonObject view(Work work) {
		JsonObject view = Reply.GSON.toJsonTree(work).getAsJsonObject();
		view.remove("kind");
		view.remove("userId");
		view.remove("addDay");
		view.remove("endDay");
		view.addProperty("addTime", time(work.addDay, 8));
		view.addProperty("beginTime", time(work.addDay, 8));
		view.addProperty("endTime", time(work.endDay, 18));
		String[] own = work.kind.equals("sync")
				? new String[] { "bookId", "comment", "commentType", "totalScore", "templateType" }
				: new String[] { "workId", "detId", "workName", "score", "remark", "remarkType" };
		for (String name : own) {
			view.remove(name);
		}
		if (!work.kind.equals("sync")) {
			view.addProperty("isBuy", Exams.bought(work.userId, work.bookId));
		}
		return view;
	}

	/**
	 * Gives each of the user's sync works that which accepts the better of its score and this one, and
	 * marks it done (the list then shows both); false when the user has no such work.
	 */
	static boolean scored(String userId, Predicate<Work> which, float score) {
		boolean found = false;
		for (Work work : works) {
			if ("sync".equals(work.kind) && String.valueOf(work.userId).equals(userId) && which.test(work)) {
				work.score = Math.max(work.score, score);
				work.status = 1;
				found = true;
			}
		}
		return found;
	}

	/** The time, in ms, of the hour on the day so many days from today. */
	static long time(int day, int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTimeInMillis();
	}

	static int number(String value, int fallback) {
		try {
			return value == null ? fallback : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
