package com.garvavan.et.client.domain;

/**
 * A user of the IM server as the web module sends and returns it.
 */
public class UserInfo {
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 用户名称
	 */
	private String userName;

	public String getUserId() {
		return userId;
	}

	public UserInfo setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public String getUserName() {
		return userName;
	}

	public UserInfo setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	@Override
	public String toString() {
		return "UserInfo [userId=" + userId + ", userName=" + userName + "]";
	}

}
