package com.garsarix.paysdk.enter;

/**
 * 初始化接口下发的配置
 */
public class SdkEntry {

	/**
	 * 在线客服号（user_custom_service），初始化成功前为 null
	 */
	public static String getServiceQq() {
		return UserState.getUserToken();
	}
}
