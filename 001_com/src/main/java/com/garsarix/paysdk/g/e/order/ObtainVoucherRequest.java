/*
 * Builds the body for the "get_vouchers" method from a RangeParam, sending five values under
 * identity, voucher-type, search-type and page keys. It is package-private, posts to the shared
 * client endpoint selected in BaseRequest, and logs the JSON in test mode.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.RangeParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * obtain voucher request
 */

class ObtainVoucherRequest extends BaseRequest {
    public ObtainVoucherRequest(@NonNull RangeParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "ObtainVoucherRequest";
    }

    @Override
    public String getMethod() {
        return "get_vouchers";
    }

    @Override
    protected String getRequestTag() {
        return "get_vouchers";
    }

    @Override
    protected String getRequestName() {
        return "Get Vouchers Request";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            paramJson.put("account", ((RangeParam) requestInfo).getLabel());
            paramJson.put("token", ((RangeParam) requestInfo).getUnit());
            // The range fields map onto query keys: getMinValue goes out as "voucher_type",
            // getMaxValue as "search_type" and getStep as "page_no".
            paramJson.put("voucher_type", ((RangeParam) requestInfo).getMinValue());
            paramJson.put("search_type", ((RangeParam) requestInfo).getMaxValue());
            paramJson.put("page_no", ((RangeParam) requestInfo).getStep());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("ObtainVoucherRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            // A failed put ends the build: the caller receives "" while the keys put earlier stay
            // in paramJson.
            e.printStackTrace();
            HMLogger.logDebugWithError("ObtainVoucherRequest", "getParamsJson()", e);
        }
        return json;
    }
}
