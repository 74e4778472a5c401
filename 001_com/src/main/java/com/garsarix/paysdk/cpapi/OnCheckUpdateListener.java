/*
 * Reports an update check: whether an update exists and is mandatory, or an error.
 */
package com.garsarix.paysdk.cpapi;

public interface OnCheckUpdateListener {
	void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated);

	void onCheckUpdateFail(ErrorInfoBean errorInfoBean);
}
