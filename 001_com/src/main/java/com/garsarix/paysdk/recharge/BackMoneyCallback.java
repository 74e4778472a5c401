/*
 * Handles the reply to RechargeSureFragment.requestBackMoney: both paths close the progress dialog
 * first, then a reply with return_code 1000 supplies the first entry of
 * result.charge_back_money_list as the rebate, stored in the fragment and shown in its text view.
 */
package com.garsarix.paysdk.recharge;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.UiHelper;

class BackMoneyCallback implements TextCallback {
    final RechargeSureFragment fragment;

    BackMoneyCallback(RechargeSureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String text) {
        fragment.dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(text);
            JSONObject json_result = json.optJSONObject("result");
            // Example: {"return_code":1000,"result":{"charge_back_money_list":["5.0"]}} sets
            // backMoney to 5.0; any other code leaves the shown value unchanged.
            if (1000 == json.optInt("return_code")) {//成功
                String back = json_result.optJSONArray("charge_back_money_list").optString(0);
                fragment.backMoney = Double.parseDouble(back);
                fragment.backMoneyText.setText(back);
            }
        } catch (JSONException e) {
            UiHelper.showToastText(fragment.activity, "Json解析异常");
            fragment.backMoneyText.setText("计算失败");
        }
    }

    @Override
    public void onFailure(int reason, String msg) {
        fragment.dismissProgressDialog();
        fragment.backMoneyText.setText("计算失败");
    }
}
