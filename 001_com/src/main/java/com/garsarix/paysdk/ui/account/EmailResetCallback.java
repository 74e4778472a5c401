/*
 * Handles the reply to the email password-reset request built by EmailResetClickListener and
 * parses it with ResponseParser. Code 1000 reports result 6003 to the fragment's listener, if one
 * is set, and any other code shows the server message. Transport failures and unparsable replies
 * both show the login failure hint.
 */
package com.garsarix.paysdk.ui.account;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;

class EmailResetCallback implements TextCallback {
    final EmailResetClickListener clickListener;

    EmailResetCallback(EmailResetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String responseResult) {
        // Starts as null so a JSONException falls through to the null check below instead of
        // returning from the catch.
        ApiResult ar = null;
        try {
            ar = ResponseParser.parse(clickListener.fragment.activity, responseResult);
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("PasswordEmailFragment", "onResponseSucceed : ", e);
            }
        }
        // Unparsable responses show the failure hint and return. The exception is logged only in test mode.
        if (ar == null) {
            UserUtils.showToast(clickListener.fragment.activity,
                    clickListener.fragment.activity.getString(R.string.user_login_fail_hint));
            return;
        }

        if (ar.getCode() == 1000) {
            // With no listener set, a success reply produces neither a result nor a toast.
            if (clickListener.fragment.listener != null) {
                clickListener.fragment.listener.onResult(6003, null);
            }
        } else {
            // On a failure code the screen stays as it is, so the user can correct the input and
            // submit again.
            UserUtils.showToast(clickListener.fragment.activity, ar.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            // Error details reach logcat only in test mode.
            Log.e("PasswordEmailFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        String toastText = clickListener.fragment.activity.getString(R.string.user_login_fail_hint);
        UserUtils.showToast(clickListener.fragment.activity, toastText);
    }
}
