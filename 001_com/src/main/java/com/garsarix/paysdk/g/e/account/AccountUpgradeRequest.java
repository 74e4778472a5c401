/*
 * Builds the JSON body for the account_update call from a RefundParam. getRequestBody writes four
 * keys into the inherited paramJson: account from getRefundNo, type from getRefundType, token from
 * getRefundRemark and password from getRefundReason. It then returns the serialized string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.apiparams.RefundParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountUpgradeRequest extends ApiRequest {

    public AccountUpgradeRequest(@NonNull RefundParam param) {
        super(param);
    }

    @Override
    protected String getTag() {
        return "AccountUpgradeRequest";
    }

    @Override
    protected String getRequestBody() {
        // Stays empty if any put throws before toString runs. A failure while building the logged
        // copy happens after body is assigned, so the full body is still returned in that case.
        String body = "";
        try {
            paramJson.put("account", ((RefundParam)param).getRefundNo());
            paramJson.put("type", ((RefundParam)param).getRefundType());
            paramJson.put("token", ((RefundParam)param).getRefundRemark());
            paramJson.put("password", ((RefundParam)param).getRefundReason());
            body = paramJson.toString();
            // The masked copy is reparsed from body, so writing "***" changes only that copy and
            // never paramJson or the returned string.
            if (FeatureFlags.isTestMode()) {
                // token and password are masked so that they do not reach the log
                JSONObject logged = new JSONObject(body);
                logged.put("token", "***");
                logged.put("password", "***");
                Log.i("AccountUpgradeRequest", "getParamsJson()\n" + logged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("AccountUpgradeRequest", "getParamsJson()", e);
        }

        return body;
    }

    @Override
    public String getMethod() {
        return "account_update"; // 填写接口名
    }

    @Override
    protected String getRequestTag() {
        return "account_update";

    }

    @Override
    protected String getRequestName() {
        return "account upgrade";  // 填写接口描述

    }
}
