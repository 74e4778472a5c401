/*
 * Handles the reply to the security center entry request. The text reply is parsed into an
 * ApiResult, and code 1000 tells the host to proceed with code 6004. Any other code, an unparsable
 * reply or a transport failure shows a toast instead.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

class SubmitResponseListener implements TextCallback {
    final EnterSecurityCenterSubmitListener submitter;

    SubmitResponseListener(EnterSecurityCenterSubmitListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onSuccess(String response) {
        // Stays null when parsing throws, which sends the reply to the failure toast below.
        ApiResult result = null;
        try {
            result = ResponseParser.parse(submitter.fragment.activity, response);
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("SecurityCenterEntranceFragment", "onResponseSucceed : ", jsonError);
            }
        }
        // A reply that cannot be parsed shows the same failure hint as a transport failure.
        if (result == null) {
            UserUtils.showToast(submitter.fragment.activity, submitter.fragment.activity.getString(R.string.user_login_fail_hint));
            return;
        }
        if (result.getCode() == 1000) {
            // Checked because the reply can arrive after the fragment has detached and onDetach
            // has cleared the listener.
            if (submitter.fragment.listener != null) {
                submitter.fragment.listener.onResult(6004);
            }
        } else {
            // A non-1000 code shows the message from the server rather than the generic hint.
            UserUtils.showToast(submitter.fragment.activity, result.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("SecurityCenterEntranceFragment",
                    "onResponseError(): errorCode = " + errorCode +
                            ": errorMessage = " + errorMessage);
        }
        // Transport failures always show the generic failure hint; the error code and message are
        // only logged in test mode.
        UserUtils.showToast(submitter.fragment.activity, submitter.fragment.activity.getString(R.string.user_login_fail_hint));
    }
}
