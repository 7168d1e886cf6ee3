package com.caldario.sspoken.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Schools and account requests of the replacement server (StubServer): the seed's "schools" by city,
 * the applications to join a school and the feedback received since the last reset, and the password
 * reset, checked against the phone bound to the seed user.
 */
public class Accounts implements Area {

	/** A seed school; replies give it as the app's School. */
	static class School {
		int schoolId;
		String schoolName;
		String city;
	}

	static List<School> schools;
	/** Applications to join a school: schoolId, name, phone. */
	static final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();
	/** Feedback: uid, content. */
	static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();

	@Override
	public void load(JsonObject seed) {
		schools = Reply.GSON.fromJson(seed.get("schools"), new TypeToken<List<School>>() {}.getType());
		applications.clear();
		feedback.clear();
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/api/common/list_school", this::listSchool);
		routes.put("/api/common/apply_join", this::applyJoin);
		routes.put("/api/common/find_password", this::findPassword);
		routes.put("/api/common/feedback", this::feedback);
	}

	/** common/list_school (city): the schools of the city, as a list of School. */
	private Reply listSchool(Request request) {
		List<School> found = new ArrayList<School>();
		for (School school : schools) {
			if (school.city.equals(request.param("city"))) {
				found.add(school);
			}
		}
		return Reply.ok(found);
	}

	/**
	 * common/apply_join (schoolId, name, phone): records the application and gives its number;
	 * errcode 202 when a field is missing, 301 for an unknown school.
	 */
	private Reply applyJoin(Request request) {
		if (request.param("name") == null || request.param("phone") == null) {
			return Reply.fail(202, "请填写姓名和电话");
		}
		for (School school : schools) {
			if (String.valueOf(school.schoolId).equals(request.param("schoolId"))) {
				applications.add(request.params);
				return Reply.ok(applications.size());
			}
		}
		return Reply.fail(301, "学校不存在");
	}

	/**
	 * common/find_password (userName, phone, password): sets the account's new password when the
	 * phone is the one bound to it; errcode 202 when a field is missing, 201 for an unknown account,
	 * 204 for another phone.
	 */
	private Reply findPassword(Request request) {
		if (request.param("password") == null) {
			return Reply.fail(202, "请输入新密码");
		}
		Users.User user = Users.find(request.param("userName"));
		if (user == null) {
			return Reply.fail(201, "账号不存在");
		}
		if (user.phone == null || !user.phone.equals(request.param("phone"))) {
			return Reply.fail(204, "手机号与账号绑定的手机号不一致");
		}
		user.password = request.param("password");
		return Reply.ok(user.userId);
	}

	/** common/feedback (uid, content): records the feedback and gives its number; errcode 202 without content. */
	private Reply feedback(Request request) {
		if (request.param("content") == null) {
			return Reply.fail(202, "请输入反馈内容");
		}
		feedback.add(request.params);
		return Reply.ok(feedback.size());
	}
}
