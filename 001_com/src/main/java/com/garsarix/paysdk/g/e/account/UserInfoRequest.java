/*
 * Builds the "get_user_info" call body from a BankCardParam, which MessageReadNotifier fills with
 * the login name and token. The card number becomes "account" and the card holder becomes "token"
 * in the inherited paramJson. The object is then serialised, and a JSONException is logged and
 * yields an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class UserInfoRequest extends ApiRequest {

    public UserInfoRequest(BankCardParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "ObtainUserInfoRequest";
    }

    @Override
    protected String getRequestBody() {

        String jsonResult = "";

        try {
            // Both keys are put unconditionally; org.json's put removes a key whose value is null,
            // so a missing token is omitted rather than sent as null.
            paramJson.put("account", ((BankCardParam) params).getCardNumber());
            paramJson.put("token", ((BankCardParam) params).getCardHolder());

            jsonResult = paramJson.toString();
            // Test mode logs only the method label, keeping the token out of the debug log.
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug(getTag(), "getParamsJson()");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }

        return jsonResult;
    }

    @Override
    public String getMethod() {
        return "get_user_info";
    }

    @Override
    protected String getRequestTag() {
        return "get_user_info";
    }

    @Override
    protected String getRequestName() {
        return "Obtain User Info";
    }

}
