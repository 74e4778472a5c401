/*
 * Builds the "get_message_list" call body from a LimitParam. The name becomes "account", the min
 * amount "message_status", the max amount "page_no" and the currency "token". The inherited
 * paramJson is filled and serialised. A JSONException is logged and yields an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.LimitParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class MessageListRequest extends ApiRequest {

    public MessageListRequest(@NonNull LimitParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "ObtainMsgListRequest";
    }

    @Override
    protected String getRequestBody() {
        String jsonResult = "";

        try {
            paramJson.put("account", ((LimitParam) params).getName());
            // The numeric getters are written as given, with no check against a page or status
            // range, so the server receives whatever the caller stored.
            paramJson.put("message_status", ((LimitParam) params).getMinAmount());
            paramJson.put("page_no", ((LimitParam) params).getMaxAmount());
            paramJson.put("token", ((LimitParam) params).getCurrency());

            jsonResult = paramJson.toString();
            // Only the method label is logged, since the body carries the token.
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
        return "get_message_list";
    }

    @Override
    protected String getRequestTag() {
        return "get_message_list";
    }

    @Override
    protected String getRequestName() {
        return "Get Message List";
    }
}
