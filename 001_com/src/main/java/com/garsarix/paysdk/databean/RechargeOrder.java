/*
 * Holds one recharge order from the server: fromJson or fromJsonString fills it from a JSON
 * object, toJson writes it back under the same keys, and the Parcel methods carry it between
 * Android components. The money, recharge-card flag and order id are required in the input, while
 * the payment URL and the two nested payment objects are optional. toJson writes each optional
 * value only when it is not null. Outside code gets instances from fromJson or the Parcel
 * constructor, because the no-arg constructor is private.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeOrder extends JsonBean implements Parcelable {

    private double orderMoney;
    private int canUseRechargeCard;
    private String orderId;
    private String payRequestUrl = null;
    private PribetraWX pribetraWeixinSdk = null;
    private WeiXinPayInfo weixinPayInfo = null;

    private RechargeOrder() {
    }

    /**
     * new JSONObject throws JSONException on malformed text, and that exception reaches the caller
     * unchanged.
     */
    public static RechargeOrder fromJsonString(String jsonString) throws JSONException {
        return fromJson(new JSONObject(jsonString));
    }

    public static RechargeOrder fromJson(JSONObject json) throws JSONException {
        RechargeOrder rechargeOrder = new RechargeOrder();

        // getDouble, getInt and getString throw JSONException when the key is missing or the value
        // cannot be converted, so an order without any of these three keys is never built.
        rechargeOrder.orderMoney = json.getDouble("money");
        rechargeOrder.canUseRechargeCard = json.getInt("can_use_recharge_card");
        rechargeOrder.orderId = json.getString("order_id");

        // 以下可选字段
        rechargeOrder.payRequestUrl = json.optString("pay_request_url");
        // optJSONObject gives null when the key is absent or its value is not an object, and that
        // null is passed straight to the nested fromJson.
        rechargeOrder.pribetraWeixinSdk = PribetraWX.fromJson(json.optJSONObject("pribetra_weixin_sdk"));
        rechargeOrder.weixinPayInfo = WeiXinPayInfo.fromJson(json.optJSONObject("weixin"));

        return rechargeOrder;
    }

    public String getOrderId() {
        return orderId;
    }


    public String getPayRequestUrl() {
        return payRequestUrl;
    }


    public PribetraWX getPribetraWeixinSdk() {
        return pribetraWeixinSdk;
    }

    public WeiXinPayInfo getWeixinPayInfo() {
        return weixinPayInfo;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("money", orderMoney);
        json.put("can_use_recharge_card", canUseRechargeCard);
        json.put("order_id", orderId);

        // 以下可选字段
        if (payRequestUrl != null){
            json.put("pay_request_url", payRequestUrl);
        }
        if (pribetraWeixinSdk != null){
            json.put("pribetra_weixin_sdk", pribetraWeixinSdk.toJson());
        }

        if (weixinPayInfo != null){
            json.put("weixin", weixinPayInfo.toJson());
        }

        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.orderMoney);
        dest.writeInt(this.canUseRechargeCard);
        dest.writeString(this.orderId);
        dest.writeString(this.payRequestUrl);
        dest.writeParcelable(this.pribetraWeixinSdk, flags);
        dest.writeParcelable(this.weixinPayInfo, flags);
    }

    public static final Creator CREATOR = new RechargeOrderCreator();

    protected RechargeOrder(Parcel in) {
        this.orderMoney = in.readDouble();
        this.canUseRechargeCard = in.readInt();
        this.orderId = in.readString();
        this.payRequestUrl = in.readString();
        // The nested class's loader is passed so readParcelable can find its CREATOR when the
        // Parcel is read in another component.
        this.pribetraWeixinSdk = in.readParcelable(PribetraWX.class.getClassLoader());
        this.weixinPayInfo = in.readParcelable(WeiXinPayInfo.class.getClassLoader());
    }

}
