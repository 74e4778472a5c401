/*
 * Builds the JSON body for check_password from an AccountParam: getUserId fills account,
 * getUserName fills password and getPhone fills token. AccountRequestSender queues it whenever
 * sendRequest receives an AccountParam.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.AccountParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class CheckPasswordRequest extends ApiRequest {

    public CheckPasswordRequest(@NonNull AccountParam param) {
        super(param);
    }

    @Override
    protected String getTag() {
        // This matches the tag passed to HMLogger below, while getMethod and getRequestTag return
        // "check_password".
        return "CheckPWDRequest";
    }

    @Override
    protected String getRequestBody() {
        // Stays empty if a put throws. A JSONException raised while masking happens after
        // serialization, so the body is still returned.
        String body = "";
        try {
            paramJson.put("account", ((AccountParam) param).getUserId());
            paramJson.put("password", ((AccountParam)param).getUserName());
            paramJson.put("token", ((AccountParam)param).getPhone());
            body = paramJson.toString();
            // Both password and token are replaced on a reparsed copy; account is logged as-is.
            if (FeatureFlags.isTestMode()) {
                // password and token are masked so that they do not reach the log
                JSONObject logged = new JSONObject(body);
                logged.put("password", "***");
                logged.put("token", "***");
                HMLogger.logDebug("CheckPWDRequest", "getParamsJson()\n" + logged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("CheckPWDRequest", "getParamsJson()", e);
        }

        return body;
    }

    @Override
    public String getMethod() {
        return "check_password"; // 填写接口名
    }

    @Override
    protected String getRequestTag() {
        return "check_password";

    }

    @Override
    protected String getRequestName() {
        return "check password";  // 填写接口描述

    }
}
