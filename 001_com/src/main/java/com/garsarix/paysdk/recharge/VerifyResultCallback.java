/*
 * Polls the order verification result for RechargeManager: verify_result 1 finishes the recharge,
 * 2 reports error 4005, and 0 schedules message 1007 one second later, up to three times, before
 * giving up with 4001.
 */
package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResultCallback implements TextCallback {

    final RechargeManager manager;
    /**
     * Back to 0 whenever a verify ends: paid, not found, failed or retries run out.
     */
    int retryCount;

    VerifyResultCallback(RechargeManager manager1) {
        manager = manager1;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            JSONObject result = obj.getJSONObject("result");
            // optInt gives 0 when verify_result is missing, so such a response counts as still
            // pending.
            int verifyResult = result.optInt("verify_result"); //验证结果 0:支付中，1:成功 2:失败
            handleVerifyResult(verifyResult);
        } catch (JSONException e) {
            // Unreadable JSON ends the verify like a check whose retries ran out.
            e.printStackTrace();
            retryCount = 0;
            manager.notifyError(4001, "稍后查询!");
        }
    }

    private void handleVerifyResult(int result) {
        // A result other than 0, 1 or 2 does nothing and leaves retryCount as it is.
        if (result == 0) {
            // Trace: pending answers arriving with retryCount 0, 1 and 2 each post 1007 and raise
            // it to 3; the fourth pending answer resets it and reports 4001.
            if (retryCount < 3) {
                retryCount++;
                manager.handler.sendEmptyMessageDelayed(1007, 1000L);
            } else {
                retryCount = 0;
                manager.notifyError(4001, "稍后查询!");
            }
        } else if (result == 1) {
            retryCount = 0;
            manager.notifyRechargeFinished();
        } else if (result == 2) {
            retryCount = 0;
            manager.notifyError(4005, "订单不存在!");
        }
    }

    public void onFailure(int returnCode, String msg) {
        retryCount = 0;
        manager.notifyError(returnCode, msg);
    }
}
