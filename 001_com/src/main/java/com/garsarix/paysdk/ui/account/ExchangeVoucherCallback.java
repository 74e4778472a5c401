/*
 * Handles the reply to a recharge-voucher exchange request and routes it to MessageFragment. Code
 * 1000 posts the reply's data payload with 3 under what 6033. MessageFragmentHandler casts that
 * payload to a JSONObject to read the balance. Code 1004 posts the server message under 6040 for a
 * short toast, and any other code shows the server message. A parse error and a transport failure
 * both end with the same exchange-fail hint string.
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
 * 兑换充值券的回调
 */
class ExchangeVoucherCallback implements TextCallback {

    final MessageFragment fragment;

    ExchangeVoucherCallback(MessageFragment fragment) {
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
                    logDebug("MessageFragment", "exchange recharge voucher success");
                }

                // The payload must be a JSONObject, because the 6033 handler casts it and reads
                // its "money" number. A null payload makes that handler return without opening a
                // dialog.
                fragment.postMessage(apiResult.getData(), 3,
                        6033);
            } else if (stateCode == 1004) {
                errorMessage = apiResult.getMessage();
                fragment.postResult(errorMessage, 6040);
            } else {
                errorMessage = apiResult.getMessage();
                fragment.showMessage(errorMessage);
                if (isTestMode()) {
                    logDebug("MessageFragment", "exchangeRechargeVoucher() stateCode = " +
                            apiResult.getCode() + " errorMessage = " + apiResult.getMessage());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (isTestMode()) {
                logDebugWithError("MessageFragment", "onResponseSucceed() exception = ", e);
            }
            // The hint is shown whether or not test mode is on; only the log call depends on it.
            fragment.showMessage(fragment.activity.getString(R.string.message_exchange_fail_hint));
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (isTestMode()) {
            logDebug("MessageFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }

        fragment.showMessage(fragment.activity.getString(R.string.message_exchange_fail_hint));
    }

}
