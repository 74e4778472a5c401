/*
 * Handles the reply to a request that updates a message's state on the server. On code 1000 it
 * hands the original message object back to MessageFragment for the follow-up action. stateType 4
 * posts it under what 6038, which opens the recharge card. Any other type posts it under 6031,
 * which passes it to handleMessageAction. Any other code, a parse error or a transport failure
 * posts nothing and shows either the server text or a fixed update-fail hint.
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
 * 消息页面的消息状态更新页面回调
 */
class MessageStateCallback implements TextCallback {

    final MessageFragment fragment;
    /**
     * stateType only selects the follow-up code, and message is posted as it was passed in.
     */
    final int stateType;
    final Object message;

    MessageStateCallback(MessageFragment fragment, int stateType, Object message) {
        this.fragment = fragment;
        this.stateType = stateType;
        this.message = message;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            ApiResult apiResult = parse(fragment.activity, responseText);

            int stateCode = apiResult.getCode();
            if (stateCode == 1000) {
                if (isTestMode()) {
                    logDebug("MessageFragment", "notifyServerMessageState() update message state success");
                }
                if (stateType == 4) {
                    fragment.postResult(message, 6038);
                } else {
                    // The 6031 handler casts the object to ImageTextMessageContent, so every
                    // stateType other than 4 needs a message of that type.
                    fragment.postResult(message, 6031);
                }
            } else {
                fragment.showMessage(apiResult.getMessage());
                if (isTestMode()) {
                    logDebug("MessageFragment", "notifyServerMessageState() stateCode = " +
                            apiResult.getCode() + " errorMessage = " + apiResult.getMessage());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showMessage(fragment.activity.getString(R.string.message_update_fail_hint));
            if (isTestMode()) {
                logDebugWithError("MessageFragment", "onResponseSucceed() exception = ", e);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (isTestMode()) {
            logDebug("MessageFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }

        fragment.showMessage(fragment.activity.getString(R.string.message_update_fail_hint));
    }

}
