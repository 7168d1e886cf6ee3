/*
 * Handles the welcome screen's login check from the raw body. With ret 0 and non-empty data it
 * logs in directly when there is no local user and no earlier login, or when the local id equals
 * userId; otherwise a dialog asks whether to switch users. With another ret it acts on errcode:
 * 201 and 202 open the login screen, 203 and 204 show a message, and all four finish the activity.
 * onResult is empty, so only onResponse acts.
 */
package com.caldario.sspoken.ui;

import com.google.gson.Gson;
import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.CWDialog;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.LoginInfo;
import com.caldario.sspoken.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class WelcomeLoginCallback extends HttpCallback {   
	
	final WelcomeActivity activity; 
	
	WelcomeLoginCallback(final WelcomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object object, int resultCode, String msg) {

	}

	@Override
	public void onResponse(String result) {
		Logger.debug("WelcomeActivity", "result=" + result);
		try {
			Gson jsonParser = new Gson();
            JSONObject json = new JSONObject(result);
            // A body without ret does nothing at all.
            int ret = -1;
			if (json.has("ret")) {
				ret = json.getInt("ret");
				Logger.debug("WelcomeActivity", "ret=" + ret);
				if (ret == 0) {
					if (json.has("data")) {
						String data = json.getString("data");
						Logger.debug("WelcomeActivity", "data=" + data);
						if (data != null && !"".equals(data)) {
							// loginInfo is only logged; the choices below use the activity's
							// fields.
							LoginInfo loginInfo = jsonParser.fromJson(data, LoginInfo.class);
							Logger.debug("WelcomeActivity", "info=" + loginInfo);
							if (activity.userInfo == null) {
								activity.userInfo = new UserInfo();
							}
							// Example: localUserId 0 and hasLoggedIn false logs in at once; local
							// 7 with userId 7 logs in too; 7 with 9 shows the dialog.
							if (activity.localUserId == 0l
								&& !activity.hasLoggedIn) {
								activity.login(activity.userId, activity.password, activity.role);
							} else {
								Logger.debug("WelcomeActivity", "mUserId=" 
											  + activity.localUserId + " userId=" + activity.userId);
								if (activity.localUserId == activity.userId) {
									// 是同一个用户
									activity.login(activity.userId, activity.password, activity.role);
								} else {// 不是同一个用户
									activity.dialog = new CWDialog(activity);
									activity.dialog.setTitle(R.string.warm_prompt);
									activity.dialog.setMessage(R.string.operate_message);
									// Both listeners hold this callback and reach the activity
									// through it.
									activity.dialog.setNegativeButton(R.string.operate_not_swith, new NotSwitchUserClickListener(this));
									activity.dialog.setPositiveButton(R.string.operate_swith, new SwitchUserClickListener(this));
									activity.dialog.show();
								}
							}
						}
					}
				} else {	
					if (json.has("errcode")) {
						int errorCode = json.getInt("errcode");
						Logger.debug("WelcomeActivity", "errorCode=" + errorCode);
						switch (errorCode) {
						case 201:
						case 202:
							// The login intent gets -1 as its GO_BACK value, then this screen
							// closes.
							activity.startActivityWithBack(activity.createLoginIntent(), -1);
							activity.finish();
							break;
						case 203:
							ToastUtils.makeText(activity.context, R.string.login_passwd_error).show();
							activity.finish();
							break;
						case 204:
							ToastUtils.makeText(activity.context, R.string.login_users_faile).show();
							activity.finish();
							break;
						// Other error codes leave the screen as it is.
						default:
							break;
						}
					}
				}
			}
        } catch (JSONException e) {
            // Parse errors are printed and logged only.
            e.printStackTrace();
            Logger.error("WelcomeActivity", e.getMessage());
        } 
	}

	@Override
	public void onError(int type) {
		// Network errors are only logged; no message is shown.
		Logger.debug("WelcomeActivity", "errorType=" + type);
	}
}
