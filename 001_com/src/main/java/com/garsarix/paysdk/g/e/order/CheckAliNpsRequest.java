/*
 * Builds the body for the "check_ali_no_pwd_auth_status" method from a KeyValueParam, putting its
 * key under "account" and its value under "token". The result goes to the shared client endpoint,
 * and in test mode the JSON is also written to the Android log.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.KeyValueParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * Request used to check specific ali no password status
 */

public class CheckAliNpsRequest extends BaseRequest {

    public CheckAliNpsRequest(@NonNull KeyValueParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "CheckAliNPSRequest";
    }

    @Override
    public String getMethod() {
        return "check_ali_no_pwd_auth_status";
    }

    @Override
    protected String getRequestTag() {
        return "check_ali_no_pwd_auth_status";
    }

    @Override
    protected String getRequestName() {
        return "get ali no pwd status";
    }

    /**
     * Keys are added to the inherited paramJson rather than to a fresh object, so anything it
     * already holds is serialised too. On a JSONException the method returns "".
     */
    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            paramJson.put("account",((KeyValueParam)requestInfo).getKey());
            paramJson.put("token",((KeyValueParam)requestInfo).getValue());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("CheckAliNPSRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("CheckAliNPSRequest", "getParamsJson()", e);
        }
        return json;
    }
}
