/*
 * Holds goods and order details, set one at a time, and turns them into a JSON object with
 * snake_case keys. Setters may run in any order. Both converters read the current fields and build
 * a fresh object on each call, so later setter calls show up in later output.
 */
package com.garsarix.paysdk.g.e.order;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsOrderParams {
    private String goodsName;
    private String goodsDesc;
    private String userOrderId;
    private String userOrderParam;
    /**
     * Defaults to -1 until setVoucherId is called, so an unset voucher is sent as -1 rather than
     * left out. containUserMoney likewise defaults to 0 and is always present.
     */
    private int voucherId = -1;
    private int containUserMoney;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public void setUserOrderParam(String userOrderParam) {
        this.userOrderParam = userOrderParam;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public void setContainUserMoney(int containUserMoney) {
        this.containUserMoney = containUserMoney;
    }

    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        // A String field that is still null here makes JSONObject.put drop that key, so unset
        // names, ids or params are missing from the result.
        json.put("goods_desc", goodsDesc);
        json.put("goods_name", goodsName);
        json.put("user_order_id", userOrderId);
        json.put("user_order_param", userOrderParam);
        json.put("voucher_id", voucherId);
        json.put("is_contain_user_money", containUserMoney);
        return json.toString();
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_desc", goodsDesc);
        json.put("goods_name", goodsName);
        json.put("user_order_id", userOrderId);
        json.put("user_order_param", userOrderParam);
        json.put("voucher_id", voucherId);
        json.put("is_contain_user_money", containUserMoney);
        return json;
    }
}
