/*
 * Requests the "get_pay_type_list" method through the shared client endpoint; it takes an
 * EmptyParam and adds no fields of its own.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.EmptyParam;
import com.garsarix.paysdk.util.FeatureFlags;

/**
 * obtain pay list request
 */

public class GetPayListRequest extends BaseRequest {
    public GetPayListRequest(@NonNull EmptyParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "GetPayListRequest";
    }

    @Override
    public String getMethod() {
        return "get_pay_type_list";
    }

    @Override
    protected String getRequestTag() {
        return "get_pay_type_list";
    }

    @Override
    protected String getRequestName() {
        return "get pay list";
    }

    /**
     * Nothing is added here, so the body is exactly what the inherited paramJson already holds. No
     * put is made, so no JSONException can arise, which is why there is no try block.
     */
    @Override
    protected String getRequestBody() {
        String json = paramJson.toString();
        if (FeatureFlags.isTestMode()) {
            Log.i("GetPayListRequest", "getParamsJson()\n" + json);
        }
        return json;
    }
}
