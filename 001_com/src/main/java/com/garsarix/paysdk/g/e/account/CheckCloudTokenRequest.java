/*
 * Builds the JSON body for check_cloud_token from a ContactParam: account comes from
 * getContactName and token from getContactEmail. AccountRequestSender queues it from
 * sendRetryRequest, while sendRequest with the same param type queues a login instead.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class CheckCloudTokenRequest extends ApiRequest {

    public CheckCloudTokenRequest(@NonNull ContactParam param) {
        super(param);
    }

    @Override
    protected String getTag() {
        return "CheckCloudTokenRequest";
    }

    @Override
    protected String getRequestBody() {
        // Returned empty if either put throws. An exception while masking the logged copy leaves
        // the serialized body intact.
        String body = "";
        try {
            paramJson.put("account", ((ContactParam) param).getContactName());
            paramJson.put("token", ((ContactParam)param).getContactEmail());
            body = paramJson.toString();
            // The log goes through HMLogger.logDebug, not Log.i. The token is masked on a reparsed
            // copy, so paramJson keeps the real value.
            if (FeatureFlags.isTestMode()) {
                // the token is masked so that it does not reach the log
                JSONObject logged = new JSONObject(body);
                logged.put("token", "***");
                HMLogger.logDebug("CheckCloudTokenRequest", "getParamsJson()\n" + logged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("CheckCloudTokenRequest", "getParamsJson()", e);
        }

        return body;
    }

    @Override
    public String getMethod() {
        return "check_cloud_token"; // 填写接口名
    }

    @Override
    protected String getRequestTag() {
        return "check_cloud_token";

    }

    @Override
    protected String getRequestName() {
        return "check cloud token";  // 填写接口描述

    }
}
