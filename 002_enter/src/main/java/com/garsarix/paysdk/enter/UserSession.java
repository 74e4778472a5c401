/*
 * Keeps login state, token, user info, ids and cached lists as static fields shared across the
 * SDK. Every setter except setHistoryList locks on the class, while the getters read without
 * locking. HMPay.init passes null to setUserInfo, which also clears the token.
 */
package com.garsarix.paysdk.enter;

import com.garsarix.paysdk.databean.UserInfo;

import java.util.List;

public class UserSession {
	
	/** 判断是否登录 */
	private static boolean logined = false;
	
	private static String token = null;
	
	//用户信息
	private static UserInfo userInfo = null;

	private static String userId;

	/**
	 * sessionKey has a setter but no getter in this class.
	 */
	private static String sessionKey;
	
	/**
	 * These are raw List types, so their element types are not fixed here.
	 */
	private static List productList, channelList;
	
	private static List historyList;

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		synchronized (UserSession.class) {
			UserSession.token = token;
		}
	}
	public static UserInfo getUserInfo(){
		return userInfo;
	}
	
	public static void setUserInfo(UserInfo info){
		synchronized (UserSession.class) {
			// A null user also drops the token inside the same lock, while logined, userId and the
			// lists keep their values.
			if (info == null) {
				token = null;
			}
			userInfo = info;
		}
	}
	
	public static boolean isLogined() {
		return logined;
	}

	public static void setLogined(boolean login) {
		synchronized (UserSession.class) {
			logined = login;
		}
	}
	
	public static List getProductList() {
		return productList;
	}

	public static void setProductList(List products) {
		synchronized (UserSession.class) {
			productList = products;
		}
	}
	
	public static List getChannelList() {
		return channelList;
	}

	public static void setChannelList(List channels) {
		synchronized (UserSession.class) {
			channelList = channels;
		}
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		synchronized (UserSession.class) {
			UserSession.userId = userId;
		}
	}

	public static void setSessionKey(String sessionKey) {
		synchronized (UserSession.class) {
			UserSession.sessionKey = sessionKey;
		}
	}

	public static List getHistoryList() {
		return historyList;
	}

	public static void setHistoryList(List historyList) {
		UserSession.historyList = historyList;
	}
}
