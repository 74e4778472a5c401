/*
 * Handles the server reply to a voucher-claim request by posting each outcome to the owning
 * MessageFragment or showing a tip through it. The reply is parsed with the fragment's activity.
 * Code 1000 posts the server message under what 6032 and then updates the fragment's red point.
 * Code 1004 posts the server message under 6039, and any other code shows the server message
 * directly. A transport failure shows a fixed fail-hint string.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;

import static com.garsarix.paysdk.util.FeatureFlags.isTestMode;
import static com.garsarix.paysdk.util.HMLogger.logDebug;
import static com.garsarix.paysdk.util.HMLogger.logDebugWithError;
import static com.garsarix.paysdk.util.ResponseParser.parse;

/**
 * 领取代金券的回调
 */
class ConsumeVoucherCallback implements TextCallback {

    /**
     * The fragment supplies the activity used for parsing and string lookup, and it receives every
     * outcome.
     */
    final MessageFragment fragment;

    ConsumeVoucherCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            ApiResult apiResult = parse(fragment.activity, responseText);

            int stateCode = apiResult.getCode();
            String errorMessage;
            if (stateCode == 1000) {
                if (isTestMode()) {
                    logDebug("MessageFragment", "get consume voucher success");
                }
                fragment.postResult(apiResult.getMessage(), 6032);

                fragment.setRedPoint();
            } else if (stateCode == 1004) {
                errorMessage = apiResult.getMessage();
                fragment.postResult(errorMessage, 6039);
            } else {
                errorMessage = apiResult.getMessage();
                fragment.showMessage(errorMessage);
                if (isTestMode()) {
                    logDebug("MessageFragment", "getConsumeVoucher() stateCode = " +
                            apiResult.getCode() + " errorMessage = " + apiResult.getMessage());
                }
            }
        } catch (JSONException e) {
            // On a parse error the exception is only printed and logged, so nothing is posted or
            // shown in this case.
            e.printStackTrace();
            logDebugWithError("MessageFragment", "onResponseSucceed() exception = ", e);
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (isTestMode()) {
            logDebug("MessageFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }

        fragment.showMessage(fragment.activity.getString(R.string.message_get_fail_hint));
    }

}
