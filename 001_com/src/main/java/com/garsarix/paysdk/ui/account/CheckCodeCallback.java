/*
 * Handles the reply to a verification-code request. onSuccess parses the body with ResponseParser;
 * result code 1000 shows a success hint and posts a CountdownStarter to the UI thread, and any
 * other code toasts the server's message. Transport failures and unparseable bodies both show the
 * same login-failure hint. All UI work reaches the activity through the
 * SubmitVerifyCodeClickListener's fragment.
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

class CheckCodeCallback implements TextCallback {

	final SubmitVerifyCodeClickListener fragment;

	CheckCodeCallback(SubmitVerifyCodeClickListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final String content) {
		// Stays null when parse throws JSONException, so the null check below handles the failure
		// instead of dereferencing it.
		ApiResult result = null;
		try {
			result = ResponseParser.parse(fragment.fragment.activity, content);

		} catch (JSONException e) {
			e.printStackTrace();
			if (FeatureFlags.isTestMode()) {
				HMLogger.logDebugWithError("UserCenterFragment", "onResponseSucceed : ", e);
			}
		}
		// the response could not be parsed: show the same hint as a transport failure
		if (result == null) {
			UserUtils.showToast(fragment.fragment.activity,
					fragment.fragment.activity.getString(R.string.user_login_fail_hint));
			return;
		}
		if (result.getCode() == 1000) {
			UserUtils.showToast(fragment.fragment.activity,
					fragment.fragment.activity.getString(R.string.get_check_code_success_hint));
			// The countdown touches views, so it runs through runOnUiThread, and only after a
			// successful request.
			fragment.fragment.activity.runOnUiThread(new CountdownStarter(this));

		} else {
			UserUtils.showToast(fragment.fragment.activity, result.getMessage());
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		if (FeatureFlags.isTestMode()) {
			HMLogger.logDebug("UserCenterFragment",
					"onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
		}
		UserUtils.showToast(fragment.fragment.activity,
				fragment.fragment.activity.getString(R.string.user_login_fail_hint));
	}

}
