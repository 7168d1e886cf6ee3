/*
 * Stores each account as a JSON string through Gson, in the private "users" preferences file,
 * keyed by the user id in decimal.
 */
package com.caldario.sspoken.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldario.libs.utils.FileUtil;
import com.caldario.sspoken.bean.UserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device (with their passwords and tokens), one preference per user
 * id holding the user as JSON.
 */
public class UserDao {

	private static SharedPreferences prefs() {
		// Needs FileUtil's context, so it works only after the application has set it.
		return FileUtil.getContext().getSharedPreferences("users", Context.MODE_PRIVATE);
	}

	/** Saves the user, replacing the one saved under the same id. */
	public static void saveUser(UserInfo user) {
		// apply() writes to disk in the background, while the in-memory preferences see the change
		// at once.
		prefs().edit().putString(String.valueOf(user.getUserId()), new Gson().toJson(user)).apply();
	}

	/** The saved user with this id, or null. */
	public static UserInfo findUserById(long userId) {
		String json = prefs().getString(String.valueOf(userId), null);
		return json == null ? null : new Gson().fromJson(json, UserInfo.class);
	}

	public static UserInfo getUser(long userId) {
		return findUserById(userId);
	}

	/** All saved users, for the login screen's list of accounts. */
	public static List<UserInfo> getUsers() {
		List<UserInfo> users = new ArrayList<UserInfo>();
		// Every value in this file was written by saveUser as a string, so the cast holds. The
		// order of the returned list is not defined.
		for (Object json : prefs().getAll().values()) {
			users.add(new Gson().fromJson((String) json, UserInfo.class));
		}
		return users;
	}
}
