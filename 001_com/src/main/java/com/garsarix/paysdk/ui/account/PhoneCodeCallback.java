/*
 * Handles the reply to the phone verification-code request sent by PhoneCodeClickListener. A
 * parsed result with code 1000 shows the success hint and posts a PhoneCountdownRunnable to the UI
 * thread to start the 60-second button lockout. Any other code shows the server message. Network
 * failures and unparsable replies show the generic code failure hint.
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

class PhoneCodeCallback implements TextCallback {
    final PhoneCodeClickListener clickListener;

    PhoneCodeCallback(PhoneCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String responseResult) {

        // Starts as null so a parse exception falls through to the null check below. That check
        // then covers both a thrown exception and a null result.
        ApiResult ar = null;
        try {
            ar = ResponseParser.parse(clickListener.fragment.activity, responseResult);
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("PasswordPhoneFrag", "onResponseSucceed : ", e);
            }
        }
        // Unparsable responses show the generic code failure hint. The exception is logged only in test mode.
        if (ar == null) {
            UserUtils.showToast(clickListener.fragment.activity,
                    clickListener.fragment.activity.getString(R.string.get_check_code_fail_hint));
            return;
        }

        String toastText;
        if (ar.getCode() == 1000) {
            toastText = clickListener.fragment.activity.getString(R.string.get_check_code_success_hint);
            // runOnUiThread keeps the timer and button updates on the UI thread, whichever thread
            // delivers this reply.
            clickListener.fragment.activity.runOnUiThread(new PhoneCountdownRunnable(this));
        } else {
            // No countdown starts on other codes, so the button stays enabled for another try.
            toastText = ar.getMessage();
        }
        UserUtils.showToast(clickListener.fragment.activity, toastText);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        String toastText;
        if (FeatureFlags.isTestMode()) {
            // The error code and message are logged only in test mode; the user always sees the
            // same fixed hint.
            HMLogger.logDebug("PasswordPhoneFrag", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        toastText = clickListener.fragment.activity.getString(R.string.get_check_code_fail_hint);
        UserUtils.showToast(clickListener.fragment.activity, toastText);
    }
}
