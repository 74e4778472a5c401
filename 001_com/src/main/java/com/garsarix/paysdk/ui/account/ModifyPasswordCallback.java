/*
 * Handles the reply to the password-change request sent by SubmitClickListener. The body is parsed
 * with ResponseParser; code 1000 reports result 6008 to the fragment's listener when one is set,
 * and any other code toasts the server's message. Transport failures and unparseable bodies show
 * the login-failure hint, and debug logging happens only in test mode.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;

class ModifyPasswordCallback implements TextCallback {

	final SubmitClickListener listener;

	ModifyPasswordCallback(SubmitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content) {
		// Left null if JSONException is thrown, so the null check below catches parse failures.
		ApiResult result = null;
		try {
			result = ResponseParser.parse(listener.fragment.activity, content);
		} catch (JSONException e) {
			e.printStackTrace();
			if (FeatureFlags.isTestMode()) {
				HMLogger.logDebugWithError("UserCenterFragment", "onResponseSucceed : ", e);
			}
		}
		// the response could not be parsed: show the same hint as a transport failure
		if (result == null) {
			UserUtils.showToast(listener.fragment.activity,
					listener.fragment.activity.getString(R.string.user_login_fail_hint));
			return;
		}
		if (result.getCode() == 1000) {
			// The listener is optional. Without one, a successful change gives no visible feedback
			// from this callback.
			if (listener.fragment.listener != null) {
				listener.fragment.listener.onResult(6008);
			}
		} else {
			UserUtils.showToast(listener.fragment.activity, result.getMessage());
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		if (FeatureFlags.isTestMode()) {
			HMLogger.logDebug("UserCenterFragment",
					"onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
		}
		UserUtils.showToast(listener.fragment.activity,
				listener.fragment.activity.getString(R.string.user_login_fail_hint));
	}

}
