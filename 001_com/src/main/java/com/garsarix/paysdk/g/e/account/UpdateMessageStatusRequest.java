/*
 * Builds the JSON body for update_message_status from a SizeParam: label goes to account, width to
 * message_type, height to biz_id and unit to token, all sent to the shared ApiRequest endpoint.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class UpdateMessageStatusRequest extends ApiRequest {

    /**
     * The constructor takes only a SizeParam, which the casts in getRequestBody rely on.
     */
    public UpdateMessageStatusRequest(@NonNull SizeParam activityParam) {
        super(activityParam);
    }

    @Override
    protected String getTag() {
        return "UpdateMsgStatusRequest";
    }

    @Override
    protected String getRequestBody() {
        String paramString = "";
        try {
            paramJson.put("account", ((SizeParam) (requestInfo)).getLabel());
            paramJson.put("message_type", ((SizeParam) (requestInfo)).getWidth());
            paramJson.put("biz_id", ((SizeParam) (requestInfo)).getHeight());
            paramJson.put("token", ((SizeParam) (requestInfo)).getUnit());
            paramString = paramJson.toString();
            // In test mode only the method name is logged, through HMLogger rather than
            // android.util.Log as the sibling requests do.
            if (FeatureFlags.isTestMode()) {
                // the body carries the token, so it is not logged
                HMLogger.logDebug(getTag(), "getParamsJson()");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put throws, paramString is still empty and an empty body is returned.
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }
        return paramString;
    }

    @Override
    public String getMethod() {
        return "update_message_status";
    }

    @Override
    protected String getRequestTag() {
        return "update_message_status";
    }

    @Override
    protected String getRequestName() {
        return "Update Message Status Request";
    }
}
