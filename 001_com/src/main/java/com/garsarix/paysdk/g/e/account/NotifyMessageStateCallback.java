/*
 * Handles the server's answer to a message-read notification. A reply with code 1000 triggers a
 * user-info refresh through the owning MessageReadNotifier, passing along the FilterChain it was
 * created with. Any other code, a parse error or a transport failure is only logged, and the chain
 * is not invoked in those cases.
 */
package com.garsarix.paysdk.g.e.account;

import android.content.Context;

import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

class NotifyMessageStateCallback implements TextCallback {
    final MessageReadNotifier owner;
    final Context context;
    /**
     * Not used on this request; it is handed on to refreshUserInfo so that the follow-up user-info
     * request carries it.
     */
    final FilterChain callback;

    NotifyMessageStateCallback(MessageReadNotifier owner, Context context, FilterChain callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // ResponseParser turns the raw text into a code, message and data; a reply that is not
            // valid JSON ends in the catch below.
            ApiResult result = ResponseParser.parse(context, response);
            // Only 1000 counts as success; for example a reply with code 1001 is logged with its
            // message and no refresh happens.
            if (result.getCode() == 1000) { // 消息状态更新成功可以获取用户信息
                owner.refreshUserInfo(context, callback);
            } else {
                HmLogger.d("notifyServerMessageState() stateCode = " + result.getCode() + " errorMessage = " + result.getMessage());
            }
        } catch (JSONException e) {
            HmLogger.error("onResponseSucceed() exception = ", e);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Failures are logged only, with no retry, so the stored user info stays as it was.
        HmLogger.d("onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
    }
}
