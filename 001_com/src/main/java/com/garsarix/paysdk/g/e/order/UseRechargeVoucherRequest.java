/*
 * Builds the JSON body for use_recharge_voucher from a ReceiptParam: getReceiptId fills account,
 * getReceiptType fills voucher_id and getReceiptTitle fills token. Unlike the account requests it
 * extends BaseRequest. OrderRequestSender queues it when given a ReceiptParam.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.ReceiptParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class UseRechargeVoucherRequest extends BaseRequest {

    public UseRechargeVoucherRequest(@NonNull ReceiptParam param) {
        super(param);
    }

    @Override
    protected String getTag() {
        return "UseRCA_VH_Request";
    }

    @Override
    protected String getRequestBody() {
        // Stays empty if a put throws. A failure on the masked copy comes after serialization and
        // leaves the body intact. A null getter value makes org.json omit that key.
        String body = "";
        try {
            paramJson.put("account", ((ReceiptParam)param).getReceiptId());
            paramJson.put("voucher_id", ((ReceiptParam) param).getReceiptType());
            paramJson.put("token", ((ReceiptParam) param).getReceiptTitle());
            body = paramJson.toString();
            // The token is masked on a reparsed copy, so paramJson and the returned body keep the
            // real value; account and voucher_id are logged unchanged.
            if (FeatureFlags.isTestMode()) {
                // the token is masked so that it does not reach the log
                JSONObject logged = new JSONObject(body);
                logged.put("token", "***");
                Log.i("UseRCA_VH_Request", "getParamsJson()\n" + logged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("UseRCA_VH_Request", "getParamsJson()", e);
        }
        return body;

    }

    @Override
    public String getMethod() {
        return "use_recharge_voucher"; // 填写接口名
    }

    @Override
    protected String getRequestTag() {
        return "use_recharge_voucher";
    }

    @Override
    protected String getRequestName() {
        return "Use recharge voucher request";    // 填写接口描述
    }
}
