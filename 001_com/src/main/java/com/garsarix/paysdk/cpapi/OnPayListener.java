/*
 * Payment outcome callbacks. Both receive the CPOrderInfo involved, and failure also gets an
 * error.
 */
package com.garsarix.paysdk.cpapi;

public interface OnPayListener {
	void onPaySuccess(CPOrderInfo orderInfo);

	void onPayFailed(CPOrderInfo orderInfo, ErrorInfoBean errorInfoBean);
}
