/*
 * Builds the body for the "create_recharge_order" method from a CardPayParam, mapping nine getters
 * onto fixed keys, including a card block under "19_pay". The class is package-private, so only
 * code in this package constructs it, and the URL comes from BaseRequest.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * create recharge order request
 */

class CreateRcaOrderRequest extends BaseRequest {

    public CreateRcaOrderRequest(@NonNull CardPayParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "CreateRCAOrderRequest";
    }

    @Override
    public String getMethod() {
        return "create_recharge_order";
    }

    @Override
    protected String getRequestTag() {
        return "create_recharge_order";
    }

    @Override
    protected String getRequestName() {
        return "Create Recharge Order Request";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            // Each getter feeds the key on its line. getCardType goes out as "activity_type",
            // getQuantity as "recharge_card_id" and getDiscountFee as "client_scene", the same
            // three keys that RechargeParams writes.
            paramJson.put("account",((CardPayParam)requestInfo).getOrderNo());
            paramJson.put("money",((CardPayParam)requestInfo).getAmount());
            paramJson.put("pay_type",((CardPayParam)requestInfo).getChannel());
            paramJson.put("activity_type",((CardPayParam)requestInfo).getCardType());
            paramJson.put("recharge_card_id",((CardPayParam)requestInfo).getQuantity());
            paramJson.put("client_scene",((CardPayParam)requestInfo).getDiscountFee());
            // The value from getCardJson is stored as it is: a JSON object nests inside the body,
            // while a string would be sent quoted.
            paramJson.put("19_pay", ((CardPayParam)requestInfo).getCardJson());
            paramJson.put("other",((CardPayParam)requestInfo).getNotes());
            paramJson.put("token",((CardPayParam)requestInfo).getExtra());
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("CreateRCAOrderRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            // On a JSONException the caller receives "" and the keys put earlier stay in
            // paramJson.
            e.printStackTrace();
            HMLogger.logDebugWithError("CreateRCAOrderRequest", "getParamsJson()", e);
        }
        return json;
    }
}
