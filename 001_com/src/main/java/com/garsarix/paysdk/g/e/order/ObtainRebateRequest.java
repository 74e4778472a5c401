/*
 * Builds the body for the "get_rebate_info" method from a BankParam, sending bank name, account
 * and type under "account", "token" and "recharge_return_card_id". The JSON is returned without
 * test-mode logging, and a failed put gives an empty body.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.payparams.BankParam;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * obtain rebate info request
 */

public class ObtainRebateRequest extends BaseRequest {
    public ObtainRebateRequest(@NonNull BankParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "ObtainRebateRequest";
    }

    @Override
    public String getMethod() {
        return "get_rebate_info";
    }

    @Override
    protected String getRequestTag() {
        return "get_rebate_info";
    }

    @Override
    protected String getRequestName() {
        return "Get Rebate Info Request";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            // Values are added to the inherited paramJson, so any entries already there are sent
            // as well. A JSONException partway through leaves those earlier keys in place.
            paramJson.put("account", ((BankParam) requestInfo).getBankName());
            paramJson.put("token", ((BankParam) requestInfo).getBankAccount());
            paramJson.put("recharge_return_card_id", ((BankParam) requestInfo).getBankType());
            json = paramJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("ObtainRebateRequest", "getParamsJson()", e);
        }
        return json;
    }
}
