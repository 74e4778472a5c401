package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order-verify reply. retryCount lives on the instance and goes back to 0 whenever a
 * verify ends, so each order gets the same number of polls.
 */
class OrderVerifyCallback implements TextCallback {
    final PayManager payManager;
    int retryCount;

    OrderVerifyCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject result = json.getJSONObject("result");
            // A missing verify_result reads as 0 through optInt, so it counts as still pending.
            handleVerifyResult(result.optInt("verify_result"));
        } catch (JSONException e) {
            e.printStackTrace();
            retryCount = 0;
            payManager.notifyError(4001, "稍后查询!");
        }
    }

    private void handleVerifyResult(int result) {
        // 0 polls again: message 1007 is sent after 1000 ms, up to 3 times. A fourth 0 reports 4001.
        // 1 starts pay, 2 reports 4005, and any other value does nothing. Each end resets the count.
        if (result == 0) {
            // 最多重试3次，每次间隔1秒
            if (retryCount < 3) {
                retryCount++;
                payManager.handler.sendEmptyMessageDelayed(1007, 1000);
            } else {
                retryCount = 0;
                payManager.notifyError(4001, "稍后查询!");
            }
        } else if (result == 1) {
            retryCount = 0;
            payManager.notifyPayStarted();
        } else if (result == 2) {
            retryCount = 0;
            payManager.notifyError(4005, "订单不存在!");
        }
    }

    @Override
    public void onFailure(int code, String message) {
        retryCount = 0;
        payManager.notifyError(code, message);
    }
}
