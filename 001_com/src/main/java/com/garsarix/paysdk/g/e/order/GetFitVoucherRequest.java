/*
 * Builds the body for the "get_fit_voucher" method from an ItemPriceParam, combining identity
 * values with a voucher type and an amount. The four getters map to "account", "token",
 * "voucher_type" and "money". The body is posted to the shared client endpoint from BaseRequest.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.ItemPriceParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * get fit voucher request
 *
 */
public class GetFitVoucherRequest extends BaseRequest {

    public GetFitVoucherRequest(@NonNull ItemPriceParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "GetFitVoucherRequest";
    }

    @Override
    public String getMethod() {
        return "get_fit_voucher";
    }

    @Override
    protected String getRequestTag() {
        return "get_fit_voucher";
    }

    @Override
    protected String getRequestName() {
        return "get fit voucher";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            paramJson.put("account",((ItemPriceParam)requestInfo).getName());
            paramJson.put("token",((ItemPriceParam)requestInfo).getDescription());
            paramJson.put("voucher_type",((ItemPriceParam)requestInfo).getCount());
            // A failure at any put leaves the returned body as "", while the keys put earlier are
            // still in paramJson.
            paramJson.put("money",((ItemPriceParam)requestInfo).getPrice());
            json = paramJson.toString();
            // In test mode the whole JSON, including the account and token values, is logged at
            // info level.
            if (FeatureFlags.isTestMode()) {
                Log.i("GetFitVoucherRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("GetFitVoucherRequest", "getParamsJson()", e);
        }
        return json;
    }
}
