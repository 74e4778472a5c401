/*
 * Builds the body for the "consume_haima_coin" method from an OrderParam, mapping seven of its
 * getters onto fixed wire keys such as "order_money" and "voucher_id". BaseRequest chooses the
 * URL, and getMethod and getRequestTag both report the same method name. Test mode logs the final
 * JSON.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * Consume Haima Coin request
 */

public class ConsumeHmCoinRequest extends BaseRequest {

    public ConsumeHmCoinRequest(@NonNull OrderParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "ConsumeHmCoinRequest";
    }

    @Override
    public String getMethod() {
        return "consume_haima_coin";
    }

    @Override
    protected String getRequestTag() {
        return "consume_haima_coin";
    }

    @Override
    protected String getRequestName() {
        return "consume hm coin";
    }


    @Override
    protected String getRequestBody() {
        String json = "";
        // Each getter feeds the key on its line: getNotifyUrl goes out as "goods_name",
        // getReturnUrl as "goods_description" and getQuantity as "voucher_id". Keep these key
        // strings unchanged when renaming fields.
        try {
            paramJson.put("account",((OrderParam)requestInfo).getOrderNo());
            paramJson.put("token",((OrderParam)requestInfo).getBody());
            paramJson.put("goods_name",((OrderParam)requestInfo).getNotifyUrl());
            paramJson.put("goods_description",((OrderParam)requestInfo).getReturnUrl());
            paramJson.put("order_money",((OrderParam)requestInfo).getTotalAmount());
            paramJson.put("user_order_id",((OrderParam)requestInfo).getSubject());
            paramJson.put("voucher_id",((OrderParam)requestInfo).getQuantity());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("ConsumeHmCoinRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("ConsumeHmCoinRequest", "getParamsJson()", e);
        }
        return json;
    }
}
