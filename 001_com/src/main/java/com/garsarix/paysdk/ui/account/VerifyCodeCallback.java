/*
 * Handles the reply to the phone verification-code request. A parsed reply with code 1000 shows
 * the success hint and posts VerifyCodeStartRunnable to start the 60-second countdown. Any other
 * code shows the server message. A reply that cannot be parsed, or a transport failure, shows the
 * fixed failure hint.
 */
package com.garsarix.paysdk.ui.account;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;

class VerifyCodeCallback implements TextCallback {

    final VerifyCodeClickListener owner;

    VerifyCodeCallback(VerifyCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Stays null when parsing throws, which sends the flow into the failure branch below.
        ApiResult apiResult = null;
        try {
            apiResult = ResponseParser.parse(owner.owner.activity, response);
        } catch (JSONException e) {
            e.printStackTrace();

            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("BindingPhoneFragment", "onResponseSucceed : ", e);
            }
        }

        // A reply that cannot be parsed shows the fixed failure hint and starts no countdown.
        if (apiResult == null) {
            UserUtils.showToast(owner.owner.activity, owner.owner.activity.getString(R.string.get_check_code_fail_hint));
            return;
        }

        String apiMessage = null;

        int apiCode = apiResult.getCode();
        if (apiCode == 1000) {
            apiMessage = owner.owner.activity.getString(R.string.get_check_code_success_hint);

            // Posted through runOnUiThread so that the timer is created and the button disabled on
            // the UI thread.
            owner.owner.activity.runOnUiThread(new VerifyCodeStartRunnable(this));
        } else {
            apiMessage = apiResult.getMessage();
        }

        // One toast covers both branches. On success it appears after the countdown has already
        // been posted.
        UserUtils.showToast(owner.owner.activity, apiMessage);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            Log.e("BindingPhoneFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        // A transport failure only shows the fixed hint, and the code button stays enabled.
        String errorHint = owner.owner.activity.getString(R.string.get_check_code_fail_hint);
        UserUtils.showToast(owner.owner.activity, errorHint);
    }

}
