package com.caldario.sspoken.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Review of finished papers on the replacement server (StubServer): the scores of each section of
 * a work's paper, from the answers the exam submitted (Exams' state). The paper with those answers
 * is Exams' get_paper with hasAnswer=true.
 */
public class Reviews implements Area {

	@Override
	public void load(JsonObject seed) {
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/v2/Listening/get_student_info", this::studentInfo);
	}

	/**
	 * get_student_info (doWorkID): the work's SubjectScores, one listInfo entry per section of its
	 * paper in paper order: the section's types (1 = choices, scored on submit) and the sum of the
	 * scores of the answers to its questions. marking is whether nothing awaits a teacher, that is,
	 * the paper has choice sections only (no teacher marks spoken answers here). Null data for a work
	 * without a paper.
	 */
	private Reply studentInfo(Request request) {
		int workId = WorkLists.number(request.param("doWorkID"), -1);
		JsonObject paper = Exams.papers.get(workId);
		if (paper == null) {
			return Reply.ok(null);
		}
		JsonArray given = Exams.answers.get(workId);
		JsonArray listInfo = new JsonArray();
		boolean marking = true;
		for (JsonElement element : paper.getAsJsonArray("listBookTemplate")) {
			JsonObject template = element.getAsJsonObject();
			Set<Integer> summaries = new HashSet<Integer>();
			for (JsonElement summary : template.getAsJsonArray("listQuesSummary")) {
				summaries.add(summary.getAsJsonObject().get("id").getAsInt());
			}
			float sum = 0;
			for (JsonElement answer : given == null ? new JsonArray() : given) {
				if (summaries.contains(answer.getAsJsonObject().get("summaryId").getAsInt())) {
					sum += answer.getAsJsonObject().get("questionScore").getAsFloat();
				}
			}
			JsonObject info = new JsonObject();
			info.addProperty("type", template.get("types").getAsInt());
			info.addProperty("sumScore", sum);
			listInfo.add(info);
			marking &= template.get("types").getAsInt() == 1;
		}
		JsonObject scores = new JsonObject();
		scores.add("listInfo", listInfo);
		scores.addProperty("marking", marking);
		return Reply.ok(scores);
	}
}
