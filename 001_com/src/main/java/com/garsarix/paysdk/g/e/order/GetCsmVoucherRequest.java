/*
 * Builds the body for the "get_consume_voucher" method from an ItemParam, sending name, value and
 * index under "account", "token" and "voucher_id". Only code in this package can construct it; the
 * URL comes from BaseRequest, and test mode logs the final JSON.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.ItemParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * obtain consum voucher request
 */

class GetCsmVoucherRequest extends BaseRequest {
    public GetCsmVoucherRequest(@NonNull ItemParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "GetCSMVoucherRequest";
    }

    @Override
    public String getMethod() {
        return "get_consume_voucher";
    }

    @Override
    protected String getRequestTag() {
        return "get_consume_voucher";
    }

    @Override
    protected String getRequestName() {
        return "Get Consum Voucher Request";
    }

    /**
     * Keys go into the inherited paramJson, so the body carries any entries already there. A
     * JSONException leaves the body as "", with the keys put so far still set.
     */
    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            paramJson.put("account",((ItemParam)requestInfo).getName());
            paramJson.put("token",((ItemParam)requestInfo).getValue());
            paramJson.put("voucher_id",((ItemParam)requestInfo).getIndex());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("GetCSMVoucherRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("GetCSMVoucherRequest", "getParamsJson()", e);
        }
        return json;
    }
}
