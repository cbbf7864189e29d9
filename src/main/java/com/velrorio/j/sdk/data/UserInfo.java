/*
 * Mutable holder for a user's id, name and city; each field stays null until its setter is called.
 */
package com.velrorio.j.sdk.data;

/**
 * 用户信息
 */
public class UserInfo {
	private String userId;
	private String userName;
	private String userCity;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}
}
