/*
 * Handles the reply to the phone password-reset request made by
 * RetrievePasswordPhoneFragment.submitReset. A parsed result with code 1000 passes result 6003 to
 * the fragment's listener when one is set. Other codes show the server message, and transport
 * failures or unparsable replies show the login failure hint.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;

class PhoneResetCallback implements TextCallback {
    final RetrievePasswordPhoneFragment fragment;

    PhoneResetCallback(RetrievePasswordPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseResult) {

        // Starts as null so a parse exception falls through to the null check below.
        ApiResult ar = null;
        try {
            ar = ResponseParser.parse(fragment.activity, responseResult);
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("PasswordPhoneFrag", "onResponseSucceed : ", e);
            }
        }
        // Parse failures show the login failure hint text. The exception is logged only in test mode.
        if (ar == null) {
            UserUtils.showToast(fragment.activity, fragment.activity.getString(R.string.user_login_fail_hint));
            return;
        }

        if (ar.getCode() == 1000) {

            // The fragment sets listener to null in onDetach, so a success reply that arrives
            // after detach is dropped without a toast.
            if (fragment.listener != null) {
                fragment.listener.onResult(6003, null);
            }
        } else {

            UserUtils.showToast(fragment.activity, ar.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            // Error details are logged only in test mode; the user sees one fixed hint.
            HMLogger.logDebug("PasswordPhoneFrag", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        String toastText = fragment.activity.getString(R.string.user_login_fail_hint);
        UserUtils.showToast(fragment.activity, toastText);
    }
}
