/*
 * Decides where the app starts and as which account. loadData reads the saved user id from
 * preferences and looks that user up. An account handed in by the Intent takes priority and starts
 * the three-request chain; otherwise the guide is shown once and marked as shown; otherwise the
 * app goes to the saved user or to the login screen. The chain's callbacks share this activity's
 * fields, with request holding the current call. login, requestUserInfo and onLoginSuccess must
 * run in that order, and userInfo must hold the token before onLoginSuccess.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.utils.PreferencesUtils;
import com.caldario.libs.widget.CWDialog;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.dao.UserDao;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. On the first run it shows the guide (then login); with a saved user it goes to main
 * with that user's token; otherwise to login. An account handed in by the launching Intent (string
 * extras userId, password, role, schoolId, schoolName) is checked at common/login
 * (WelcomeLoginCallback), gets its token at oauth/token (TokenCallback) and its user at user/info
 * (WelcomeUserInfoCallback), then onLoginSuccess saves it and goes to main.
 */
public abstract class WelcomeActivity extends CWBaseActivity {

	/** Key suffix (after the package name) of the flag (1) set once the guide has been shown. */
	static final String GUIDE_SHOWN_KEY = "_GUIDE_SHOWN";

	AsyncHttpRequest request;
	UserInfo userInfo;
	/** The saved user's id, 0 without one. */
	long localUserId;
	/** A saved user was found. */
	boolean hasLoggedIn;
	long userId;
	String password;
	int role;
	int schoolId;
	String schoolName;
	CWDialog dialog;
	private int welcomeMode;

	public abstract Intent getLoginIntent();

	public abstract Intent getMainIntent();

	public abstract Intent getGuideIntent();

	Intent createLoginIntent() {
		return getLoginIntent();
	}

	public void setWelcomeMode(int welcomeMode) {
		this.welcomeMode = welcomeMode;
	}

	/** The app type chooses the OAuth client id: 1 the first, any other the second. */
	int getAppType() {
		return welcomeMode;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.welcome;
	}

	@Override
	protected void readIntentData() {
		Intent intent = getIntent();
		password = intent.getStringExtra("password");
		userId = parseLong(intent.getStringExtra("userId"));
		// Missing or non-numeric extras all become 0 through parseLong; role and schoolId are then
		// narrowed to int, so "2" gives 2.
		role = (int) parseLong(intent.getStringExtra("role"));
		schoolId = (int) parseLong(intent.getStringExtra("schoolId"));
		schoolName = intent.getStringExtra("schoolName");
	}

	/**
	 * Null or unparsable text gives 0, which loadData reads as no handed-in user; surrounding
	 * spaces are allowed, so " 10001 " gives 10001.
	 */
	private static long parseLong(String value) {
		try {
			return value == null ? 0 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void loadData() {
		localUserId = PreferencesUtils.getLong(getPackageName() + USER_ID_KEY, 0L);
		// An id of 0 means nothing was saved, so the lookup is skipped. A saved id whose user is
		// not found also leaves hasLoggedIn false.
		UserInfo localUser = localUserId == 0 ? null : UserDao.findUserById(localUserId);
		hasLoggedIn = localUser != null;
		// A handed-in account wins over the guide and the saved user. It needs both a nonzero id
		// and a password, so userId "10001" with no password falls through to the other branches.
		if (userId != 0 && password != null) {
			checkAccount();
		} else if (PreferencesUtils.getLong(getPackageName() + GUIDE_SHOWN_KEY, 0L) == 0) {
			// The flag is written before the guide starts, so the next launch skips this branch.
			PreferencesUtils.putLong(getPackageName() + GUIDE_SHOWN_KEY, 1L);
			Intent guide = getGuideIntent();
			// The guide is told where to go next. Building the main Intent through mainIntentFor
			// also calls saveLoginUser for the saved user before the guide is shown.
			guide.putExtra(GuideActivity.NEXT_INTENT, hasLoggedIn ? mainIntentFor(localUser) : getLoginIntent());
			startActivity(guide);
			finish();
		} else if (hasLoggedIn) {
			enterWithLocalUser();
		} else {
			startActivity(getLoginIntent());
			finish();
		}
	}

	/** Goes to main as the saved user, with its token. */
	void enterWithLocalUser() {
		// Looks the user up again by id; loadData only calls this when that lookup found a user.
		startActivity(mainIntentFor(UserDao.findUserById(localUserId)));
		finish();
	}

	/**
	 * Calls saveLoginUser for the user before returning the main Intent, so every path into main
	 * here goes through it.
	 */
	private Intent mainIntentFor(UserInfo user) {
		saveLoginUser(user);
		return getMainIntent();
	}

	/** Checks the handed-in account at common/login; WelcomeLoginCallback decides what follows. */
	private void checkAccount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.loginUrl);
		params.put("userId", String.valueOf(userId));
		params.put("password", password);
		params.put("role", String.valueOf(role));
		request = new AsyncHttpRequest(params, new WelcomeLoginCallback(this));
		request.execute();
	}

	/** Asks oauth/token for the account's token (TokenCallback). */
	void login(long userId, String password, int role) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.oauthTokenUrl);
		// A password grant: the numeric id is sent as the username, with role as an extra field.
		params.put("grant_type", "password");
		params.put("username", String.valueOf(userId));
		params.put("password", password);
		params.put("role", String.valueOf(role));
		request = new AsyncHttpRequest(params, new TokenCallback(this));
		request.execute();
	}

	/** Asks user/info, with the token just set, for the account's user (WelcomeUserInfoCallback). */
	void requestUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", ServerConfig.userInfoUrl);
		request = new AsyncHttpRequest(params, new WelcomeUserInfoCallback(this));
		request.setResultType(UserInfo.class);
		// attachToken uses the token set with AsyncHttpRequest.setToken, so this call must follow
		// the token step.
		request.attachToken();
		request.execute();
	}

	void onLoginSuccess(UserInfo user) {
		// The token fetched earlier is kept in userInfo and copied onto the fresh user before
		// mainIntentFor saves it, so userInfo must be set by this point.
		user.setToken(userInfo.getToken());
		startActivity(mainIntentFor(user));
		finish();
	}
}
