package com.caldario.sspoken.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts of the replacement server (StubServer): the seed's "users" (with passwords), the
 * tokens handed out since the last reset, and the login and user endpoints.
 */
public class Users implements Area {

	/** A seed user. Replies give its fields, less the password, as the app's UserInfo. */
	static class User {
		long userId;
		String userName;
		String password;
		int integral;
		/** Under /media/; the reply gives the full URL. */
		String avatar;
		String schoolName;
		int schoolId;
		int role;
		/** Time spent on work, in ms. */
		long workTime;
		/** The phone bound to the account, checked by the password reset (Accounts). */
		String phone;
	}

	static List<User> users;
	/** access_token to user. */
	static final Map<String, User> tokens = new HashMap<String, User>();

	@Override
	public void load(JsonObject seed) {
		users = Reply.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType());
		tokens.clear();
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/oauth/token", this::token);
		routes.put("/user/info", this::info);
		routes.put("/api/common/login", this::login);
		routes.put("/api/common/m_login", this::login);
		routes.put("/v2/common/get_usertimerank", this::timeRank);
	}

	/** The user whose id or name is account, or null. */
	static User find(String account) {
		for (User user : users) {
			if (String.valueOf(user.userId).equals(account) || user.userName.equals(account)) {
				return user;
			}
		}
		return null;
	}

	/** The user of the request's access_token, or null. */
	static User byToken(Request request) {
		String token = request.param("access_token");
		return token == null ? null : tokens.get(token);
	}

	/**
	 * oauth/token (username = user id or name, password): a bare token object, or
	 * {"errcode":110006} for an unknown account and {"errcode":110007} for a wrong password.
	 */
	private Reply token(Request request) {
		User user = find(request.param("username"));
		if (user == null || !user.password.equals(request.param("password"))) {
			JsonObject error = new JsonObject();
			error.addProperty("errcode", user == null ? 110006 : 110007);
			error.addProperty("msg", user == null ? "unknown account" : "wrong password");
			return Reply.json(error);
		}
		JsonObject reply = newToken(user);
		reply.addProperty("uid", user.userId);
		return Reply.json(reply);
	}

	/** A new access token of the user. */
	private static JsonObject newToken(User user) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		JsonObject reply = new JsonObject();
		reply.addProperty("access_token", token);
		reply.addProperty("token_type", "bearer");
		return reply;
	}

	/** user/info (access_token): the token's user. */
	private Reply info(Request request) {
		User user = byToken(request);
		return user == null ? Reply.fail(401, "invalid token") : Reply.ok(view(user, request));
	}

	/**
	 * common/login and common/m_login (userName or userId, password): the user with a new token; errcode 202 when
	 * a field is missing, 201 for an unknown account, 203 for a wrong password.
	 */
	private Reply login(Request request) {
		String account = request.param("userName") != null ? request.param("userName") : request.param("userId");
		String password = request.param("password");
		if (account == null || password == null) {
			return Reply.fail(202, "account and password required");
		}
		User user = find(account);
		if (user == null) {
			return Reply.fail(201, "unknown account");
		}
		if (!user.password.equals(password)) {
			return Reply.fail(203, "wrong password");
		}
		JsonObject view = view(user, request);
		view.add("token", newToken(user));
		return Reply.ok(view);
	}

	/** common/get_usertimerank (uid): the user's points and work time, as UserIntegral. */
	private Reply timeRank(Request request) {
		User user = find(request.param("uid"));
		if (user == null) {
			return Reply.fail(201, "unknown account");
		}
		JsonObject integral = new JsonObject();
		integral.addProperty("pointNum", user.integral);
		integral.addProperty("workTime", user.workTime);
		return Reply.ok(integral);
	}

	private static JsonObject view(User user, Request request) {
		JsonObject view = Reply.GSON.toJsonTree(user).getAsJsonObject();
		view.remove("password");
		view.remove("workTime");
		if (user.avatar != null) {
			view.addProperty("avatar", request.root() + "media/" + user.avatar);
		}
		return view;
	}
}
