/*
 * Order query callbacks keyed by order number: an int pay status, or an error.
 */
package com.garsarix.paysdk.cpapi;

public abstract interface OnQueryOrderListener {
	public abstract void onQueryOrderSuccessed(String orderNo, int paystatus);

	public abstract void onQueryOrderFailed(String orderNo,
			ErrorInfoBean errorInfoBean);
}
