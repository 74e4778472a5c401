/*
 * Builds the five-key JSON body for verify_order from a TransferParam. account, order_id,
 * order_type, token and pay_type come, in that order, from getFromAccount, getToAccount,
 * getTransferType, getRemark and getStatus. OrderRequestSender queues it when given a
 * TransferParam.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyOrderRequest extends BaseRequest {

    public VerifyOrderRequest(@NonNull TransferParam param) {
        super(param);
    }

    @Override
    protected String getTag() {
        return "VerifyOrderRequest";
    }

    @Override
    protected String getRequestBody() {
        // Stays empty if any of the five puts throws. A failure while building the logged copy
        // happens after serialization, so the body is still returned.
        String body = "";
        try {
            paramJson.put("account", ((TransferParam) param).getFromAccount());
            paramJson.put("order_id", ((TransferParam) param).getToAccount());
            paramJson.put("order_type", ((TransferParam) param).getTransferType());
            paramJson.put("token", ((TransferParam) param).getRemark());
            paramJson.put("pay_type", ((TransferParam) param).getStatus());
            body = paramJson.toString();
            // Only token is masked. order_id, order_type, pay_type and account appear in the log
            // as sent, and the masking touches a reparsed copy, not paramJson.
            if (FeatureFlags.isTestMode()) {
                // the token is masked so that it does not reach the log
                JSONObject logged = new JSONObject(body);
                logged.put("token", "***");
                Log.i("VerifyOrderRequest", "getParamsJson()\n" + logged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("VerifyOrderRequest", "getParamsJson()", e);
        }
        return body;

    }

    @Override
    public String getMethod() {
        return "verify_order"; // 填写接口名
    }

    @Override
    protected String getRequestTag() {
        return "verify_order";
    }

    @Override
    protected String getRequestName() {
        return "Verify Order Request";    // 填写接口描述
    }
}
