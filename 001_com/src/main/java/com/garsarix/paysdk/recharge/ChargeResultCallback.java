/*
 * Turns the recharge result response into a handler message or an error for RechargeManager:
 * return_code 1000 sends message 1009, any other code reports error 4004 with the server's
 * error_message.
 */
package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值结果回调类
 */
class ChargeResultCallback implements TextCallback {

    final RechargeManager manager;

    ChargeResultCallback(RechargeManager manager1) {
        manager = manager1;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.optInt("return_code") == 1000) {
                manager.handler.sendEmptyMessage(1009);
            } else {
                // A missing error_message throws JSONException, which is caught and also reported
                // as 4004.
                manager.notifyError(4004, obj.getString("error_message"));
            }
        } catch (JSONException e) {
            manager.notifyError(4004, e.getMessage());
        }
    }

    @Override
    public void onFailure(int returnCode, String msg) {
        manager.notifyError(returnCode, msg);
    }
}
