/*
 * Builds the body for the "get_order_record_list" method from a NoticeParam, sending its notice
 * type, token and order type. The class is final and package-private, and the JSON goes to the
 * shared client endpoint from BaseRequest.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.NoticeParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * Query Order Request
 */

final class QueryOrderRequest extends BaseRequest {
    public QueryOrderRequest(@NonNull NoticeParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "QueryOrderRequest";
    }

    @Override
    public String getMethod() {
        return "get_order_record_list";
    }

    @Override
    protected String getRequestTag() {
        return "get_order_record_list";
    }

    @Override
    protected String getRequestName() {
        return "Get Order Record List";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            // getNoticeType goes out as "account", getToken as "token" and getOrderType as
            // "order_type".
            paramJson.put("account",((NoticeParam)requestInfo).getNoticeType());
            paramJson.put("token",((NoticeParam)requestInfo).getToken());
            paramJson.put("order_type",((NoticeParam)requestInfo).getOrderType());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("QueryOrderRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            // A JSONException is logged under this class's tag, and the caller gets an empty body.
            e.printStackTrace();
            HMLogger.logDebugWithError("QueryOrderRequest", "getParamsJson()", e);
        }
        return json;
    }
}
