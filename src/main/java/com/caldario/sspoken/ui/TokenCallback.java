/*
 * Handles the token reply for WelcomeActivity from the raw body. Two error codes show the account
 * or password message; without errcode it builds a UserToken, adds client id, client IP, OAuth
 * version and scope, stores it on the activity's user and in AsyncHttpRequest, then asks for the
 * user's details. Errors and replies both clear activity.request.
 */
package com.caldario.sspoken.ui;

import com.google.gson.Gson;
import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.bean.UserToken;
import com.caldario.sspoken.util.AppPaths;
import com.caldario.sspoken.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback extends HttpCallback {
	
	final WelcomeActivity activity;
	
	TokenCallback(final WelcomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(int errorCode) {
		UiUtils.showLongToast(activity.context, errorCode);
		activity.request = null;
	}

	@Override
	public void onResponse(String result) {
		activity.request = null;
		try {
			JSONObject json = new JSONObject(result);
			// Any body with errcode stops here; codes other than the two listed do so silently.
			if (json.has("errcode")) {
				switch (json.getInt("errcode")) {
					case 110006:
					case 110007:
						ToastUtils.makeText(activity.context, R.string.login_error_acount_pwd).show();
                        break;
					default:
						break;
				}
			} else {
				Gson jsonParser = new Gson();
				UserToken token = jsonParser.fromJson(result, UserToken.class);
				// App type 1 gets the first client id, any other type the second.
				if (activity.getAppType() == 1) {
					token.setClientId("CLIENT_ID_PLACEHOLDER_1");
				} else {
					token.setClientId("CLIENT_ID_PLACEHOLDER_2");
				}
				token.setClientIp(AppPaths.getClientIp());
				token.setOauthVersion("2.a"); 
				token.setScope("all");
				if (activity.userInfo == null) {
					activity.userInfo = new UserInfo();
				}
				activity.userInfo.setToken(token);
				// The same static holder that BaseFragment.onCreate fills from a stored user.
				AsyncHttpRequest.setToken(token);
				activity.requestUserInfo();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
