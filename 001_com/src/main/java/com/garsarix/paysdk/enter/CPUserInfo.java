package com.garsarix.paysdk.enter;

/**
 * 提供给游戏（CP）的登录用户信息
 */
public class CPUserInfo {
	private String userName;
	private String uid;
	private String vToken;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getvToken() {
		return vToken;
	}

	public void setvToken(String vToken) {
		this.vToken = vToken;
	}

}
