/*
 * Filled by Gson from the token reply; the setters add values the reply does not carry.
 */
package com.caldario.sspoken.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth token reply (oauth/token, raw body); the client adds its id, ip, version and scope.
 */
public class UserToken {
	/**
	 * Maps the reply's snake_case key onto this field; the other fields keep their Java names.
	 */
	@SerializedName("access_token")
	private String accessToken;
	private String clientId;
	private String clientIp;
	private String oauthVersion;
	private String scope;

	public String getAccessToken() {
		return accessToken;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setOauthVersion(String oauthVersion) {
		this.oauthVersion = oauthVersion;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
