package com.pribetra.plugin.api;

import android.app.Activity;

import com.pribetra.plugin.common.ApiResult;

/**
 * Stand-in for the Pribetra plug-in's order/pay/status queries (billing service; no registry
 * serves it). Every query answers unpaid: an error result with code "-1".
 */
public class PayApi {

    private static final PayApi INSTANCE = new PayApi();

    public static PayApi getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
    }

    private static ApiResult unpaid() {
        return new ApiResult("-1", "订单未支付");
    }

    public ApiResult queryOrder(String tokenId, int agentId, String agentBillId) throws Exception {
        return unpaid();
    }

    public ApiResult queryPay(String tokenId, int agentId, String agentBillId, String payType,
            String deviceId) throws Exception {
        return unpaid();
    }

    public ApiResult queryStatus(String tokenId, int agentId, String agentBillId, boolean finalQuery)
            throws Exception {
        return unpaid();
    }
}
