/*
 * Builds the body for the "get_props" method from a PageParam, sending title and sort as identity
 * values plus a page number and a type. The class is final and package-private. Its body goes to
 * the shared endpoint chosen in BaseRequest, and test mode logs it.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.PageParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * obtain user prop request
 */

final class ObtainPropsRequest extends BaseRequest {
    public ObtainPropsRequest(@NonNull PageParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "ObtainPropsRequest";
    }

    @Override
    public String getMethod() {
        return "get_props";
    }

    @Override
    protected String getRequestTag() {
        return "get_props";
    }

    @Override
    protected String getRequestName() {
        return "Get Prop Request";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            paramJson.put("account", ((PageParam)requestInfo).getTitle());
            paramJson.put("token", ((PageParam)requestInfo).getSort());
            // getPage goes out as "page_no" and getSize as "type". Renaming getters must keep
            // these key strings.
            paramJson.put("page_no", ((PageParam)requestInfo).getPage());
            paramJson.put("type", ((PageParam)requestInfo).getSize());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("ObtainPropsRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("ObtainPropsRequest", "getParamsJson()", e);
        }
        return json;
    }
}
