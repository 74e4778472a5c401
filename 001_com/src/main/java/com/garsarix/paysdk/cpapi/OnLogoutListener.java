/*
 * Logout outcome callbacks: plain success, or failure with an ErrorInfoBean.
 */
package com.garsarix.paysdk.cpapi;

public interface OnLogoutListener {
	void onLogoutSuccessed();

	void onLogoutFailed(ErrorInfoBean errorInfoBean);
}
