/*
 * Handles the server's quote for a custom recharge amount: on return_code 1000 it stores the first
 * entry of charge_back_money_list and the amount in the page and shows both, while on failure or
 * bad JSON it shows the amount with a rebate of 0. Every path hides the loading view, re-enables
 * the recharge button and clears focus from the amount field.
 */
package com.garsarix.paysdk.recharge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.UiHelper;

class ChargeBackCallback implements TextCallback {

    /**
     * Fixed at construction, so the answer is shown against the amount that was quoted; any
     * return_code other than 1000 leaves the display unchanged.
     */
    final double amount;
    final RechargeFragment page;

    ChargeBackCallback(RechargeFragment page, double amount) {
        this.page = page;
        this.amount = amount;
    }

    @Override
    public void onSuccess(String s) {
        page.hideLoading();
        try {
            JSONObject obj = new JSONObject(s);
            JSONObject result = obj.optJSONObject("result");
            if (1000 == obj.optInt("return_code")) {
                JSONArray backList = result.optJSONArray("charge_back_money_list");
                page.lastBackMoney = backList.optDouble(0);
                page.lastPrice = amount;
                page.setCustomPrice(page.lastPrice, page.lastBackMoney);
            }
        } catch (JSONException e) {
            UiHelper.showToastText(page.activity, "Json解析异常");
            page.setCustomPrice(amount, 0);
            page.goToRechargeButton.setEnabled(true);
            page.customMoneyEdit.clearFocus();
        }
        page.goToRechargeButton.setEnabled(true);
        page.customMoneyEdit.clearFocus();
    }

    @Override
    public void onFailure(int i, String s) {
        page.hideLoading();
        page.setCustomPrice(amount, 0);
        page.goToRechargeButton.setEnabled(true);
        page.customMoneyEdit.clearFocus();
    }
}
