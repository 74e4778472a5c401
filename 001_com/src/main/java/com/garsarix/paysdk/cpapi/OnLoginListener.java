/*
 * Login callbacks for success with user data, failure, cancellation and a separate notification.
 * The constants number the login types from 0 to 4.
 */
package com.garsarix.paysdk.cpapi;

import com.garsarix.paysdk.enter.CPUserInfo;

public interface OnLoginListener {
	int COMMON_LOGIN_TYPE = 0;
	int TOURIST_LOGIN_TYPE = 1;
	int ALIPAY_LOGIN_TYPE = 2;
	int REGISTER_LOGIN_TYPE = 3;
	int WECHAT_LOGIN_TYPE = 4;

	void onLoginSuccessed(CPUserInfo uinfo);

	void onLoginFailed(ErrorInfoBean errorInfoBean);

	void onLoginCancel();

	void onLoginedNotify();
}
