/*
 * Handles the text reply to an order-verification request. It reads result.verify_result and
 * passes it, with the order and listener, to the manager's handleVerifyResult, which decides the
 * outcome.
 */
package com.garsarix.paysdk.qzone;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyOrderCallback implements TextCallback {

    final QzonePayManager client;
    final CPOrderInfo orderInfo;
    final VerifyOrderListener listener;

    VerifyOrderCallback(QzonePayManager client, CPOrderInfo orderInfo, VerifyOrderListener listener) {
        this.client = client;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            // getJSONObject throws when result is missing, so such a reply is reported as error
            // 1006. A missing verify_result inside it reads as 0.
            JSONObject jsonObject = result.getJSONObject("result");
            int verify_result = jsonObject.optInt("verify_result");
            client.handleVerifyResult(orderInfo, verify_result, listener);
        } catch (JSONException e) {
            listener.onError(1006, "Json解析异常");
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        listener.onError(statusCode, message);
    }
}
