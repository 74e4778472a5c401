/*
 * Keeps process-wide static session state: tokens, user info, login progress and cached lists.
 * Most setters lock on UserState.class. Getters, and the setters for the order list, retry count,
 * verified and initialized, do not lock, so reads are not ordered against writes from other
 * threads. HMPay clears the user at init and during debug logout.
 */
package com.garsarix.paysdk.enter;

import com.garsarix.paysdk.databean.UserInfo;

import java.util.List;

/**
 * 记录用户的各种信息 singleton per application
 * 
 */
public class UserState {
	private static String userToken;
	
	private static List orderList;

	/**
	 * Stays null until set, and setUserInfo(null) also resets it.
	 */
	private static String accessToken = null;

	private static boolean loginInProgress = false;

	private static UserInfo userInfo = null;

	private static List channelList;

	private static List payChannelList;

	private static boolean verified = false;

	private static boolean initialized = false;

	private static int retryCount = 0;

	private static String sessionId;

	public static String getAccessToken() {
		return accessToken;
	}

	public static void setAccessToken(String token) {
		synchronized (UserState.class) {
			accessToken = token;
		}
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Clearing the user drops the access token in the same locked step. A non-null user leaves the
	 * token unchanged.
	 */
	public static void setUserInfo(UserInfo u) {
		synchronized (UserState.class) {
			if (u == null)
				accessToken = null;
			userInfo = u;
		}
	}

	public static boolean isLoginInProgress() {
		return loginInProgress;
	}

	/**
	 * Uses the same class lock as the other synchronized setters, so concurrent writers of these
	 * fields serialize.
	 */
	public static void setLoginInProgress(boolean b) {
		synchronized (UserState.class) {
			loginInProgress = b;
		}
	}

	public static List getChannelList() {
		return channelList;
	}

	public static void setChannelList(List channelList) {
		synchronized (UserState.class) {
			UserState.channelList = channelList;
		}
	}

	public static List getPayChannelList() {
		return payChannelList;
	}

	public static void setPayChannelList(List payChannelList) {
		synchronized (UserState.class) {
			UserState.payChannelList = payChannelList;
		}
	}

	public static String getUserToken() {
		return userToken;
	}

	public static void setUserToken(String token) {
		synchronized (UserState.class) {
			userToken = token;
		}
	}
	
	public static List getOrderList() {
		return orderList;
	}

	public static void setOrderList(List list) {
		UserState.orderList = list;
	}

	public static int getRetryCount() {
		return retryCount;
	}

	public static void setRetryCount(int retryCount) {
		UserState.retryCount = retryCount;
	}

	public static boolean isVerified() {
		return verified;
	}

	public static void setVerified(boolean b) {
		verified = b;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized(boolean b) {
		initialized = b;
	}

	public static void setSessionId(String id) {
		synchronized (UserState.class) {
			UserState.sessionId = id;
		}
	}
}
