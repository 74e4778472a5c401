/*
 * Handles the reply to a message-list request and posts what 6021 to MessageFragment with the page
 * value it was built with. Code 1000 turns the reply's data object into ObtainMessageData and
 * posts it. Any other code, a parse error or a transport failure posts null instead, so the
 * handler still ends the load. Error codes and transport failures also show a tip.
 */
package com.garsarix.paysdk.ui.account;

import android.app.Activity;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.ObtainMessageData;
import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

import static com.garsarix.paysdk.util.FeatureFlags.isTestMode;
import static com.garsarix.paysdk.util.HMLogger.logDebug;
import static com.garsarix.paysdk.util.HMLogger.logDebugWithError;
import static com.garsarix.paysdk.util.ResponseParser.parse;
import static com.garsarix.paysdk.util.UserUtils.showToast;

/**
 * 获取消息列表的回调接口
 */
class VoucherListFetchCallback implements TextCallback {

    final MessageFragment fragment;
    /**
     * This value is passed unchanged to every postMessage call here.
     */
    final int page;

    VoucherListFetchCallback(MessageFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            ApiResult apiResult = parse(fragment.activity, responseText);

            int stateCode = apiResult.getCode();
            if (stateCode == 1000) {
                // The data field must be a JSON object. A JSONException thrown by fromJson goes to
                // the catch below, which posts null.
                JSONObject messageJson = (JSONObject) apiResult.getData();
                ObtainMessageData messageData = ObtainMessageData.fromJson(messageJson);
                fragment.postMessage(messageData, page, 6021);
                if (isTestMode()) {
                    logDebug("MessageFragment", "MessageFragment sendMessage() start");
                }
            } else {
                // Other codes show the server text in a tip dialog and post an empty result, so
                // the handler still ends the load.
                Activity activity = fragment.activity;
                showToast(activity, apiResult.getMessage());
                fragment.postMessage(null, page, 6021);
            }
        } catch (JSONException ex) {
            // On a parse error the exception is logged and an empty result is posted.
            ex.printStackTrace();
            fragment.postMessage(null, page, 6021);
            if (isTestMode()) {
                logDebugWithError("MessageFragment", "netRequest() exception = ", ex);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (isTestMode()) {
            logDebug("MessageFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }

        Activity activity = fragment.activity;
        // A transport failure shows the fixed login-fail hint rather than the error text, then
        // posts null like the other error paths.
        showToast(activity, activity.getString(R.string.user_login_fail_hint));
        fragment.postMessage(null, page, 6021);
    }

}
