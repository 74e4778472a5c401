package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order-verify reply. retryCount lives on the instance, so the retry limit covers
 * every poll made through this callback.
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
        }
    }

    private void handleVerifyResult(int result) {
        // 0 polls again: message 1007 is sent after 1000 ms, up to 3 times. A fourth 0 resets the
        // count and reports 4001. 1 starts pay, 2 reports 4005, and any other value does nothing.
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
            payManager.notifyPayStarted();
        } else if (result == 2) {
            payManager.notifyError(4005, "订单不存在!");
        }
    }

    @Override
    public void onFailure(int code, String message) {
        payManager.notifyError(code, message);
    }
}
