/*
 * Holds the account both in memory and as saved JSON. The server fills the read-only fields, and
 * the setters add what the client knows.
 */
package com.caldario.sspoken.bean;

/**
 * The logged-in user: the reply of login and user/info; password, school, role and token are set
 * by the client.
 */
public class UserInfo {
	private long userId;
	private String userName;
	private int integral;
	private String avatar;
	private String schoolName;
	private int schoolId;
	private int role;
	private String password;
	/**
	 * Saved with the user by UserDao, so a stored account keeps its token.
	 */
	private UserToken token;

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getIntegral() {
		return integral;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserToken getToken() {
		return token;
	}

	public void setToken(UserToken token) {
		this.token = token;
	}

	/**
	 * Prints only the id and the name, so logging a user leaves out the password and the token.
	 */
	@Override
	public String toString() {
		return "UserInfo [userId=" + userId + ", userName=" + userName + "]";
	}
}
