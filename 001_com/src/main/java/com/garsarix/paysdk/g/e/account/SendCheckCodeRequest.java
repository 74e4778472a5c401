/*
 * Builds the JSON body for the send_code call, copying four ChannelParam getters into
 * phone_or_email, type, account and token for the shared endpoint of ApiRequest.
 */
package com.garsarix.paysdk.g.e.account;

import android.util.Log;

import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class SendCheckCodeRequest extends ApiRequest {

    /**
     * Only a ChannelParam is accepted here, which is what the casts in getRequestBody rely on.
     */
    public SendCheckCodeRequest(ChannelParam channelParam) {
        super(channelParam);
    }

    @Override
    protected String getTag() {
        return "SendCheckCodeRequest";
    }

    @Override
    protected String getRequestBody() {
        String paramString = "";
        try {
            // paramJson comes from the base class; put replaces an existing key, so building the
            // body twice still gives the same four fields.
            paramJson.put("phone_or_email", ((ChannelParam) requestInfo).getChannelName());
            paramJson.put("type", ((ChannelParam) requestInfo).getChannelId());
            paramJson.put("account", ((ChannelParam) requestInfo).getChannelUrl());
            paramJson.put("token", ((ChannelParam) requestInfo).getChannelIcon());
            paramString = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                // the body carries the token, so it is not logged
                Log.i(getTag(), "getParamsJson()");
            }

        } catch (JSONException e) {
            // A failed put leaves paramString empty, so an empty body is returned.
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }
        return paramString;
    }

    @Override
    public String getMethod() {
        return "send_code";
    }

    @Override
    protected String getRequestTag() {
        return "send_code";
    }

    @Override
    protected String getRequestName() {
        return "send checkcode";
    }
}
