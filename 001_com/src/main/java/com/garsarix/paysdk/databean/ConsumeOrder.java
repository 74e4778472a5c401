/*
 * Describes a payment order: amount due, order id, a payment request address and two optional
 * nested channel parameter objects. fromJson requires the amount and id and tolerates missing
 * nested objects, toJson leaves out whatever is null, and the Parcel pair moves all five fields in
 * one fixed order.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ConsumeOrder extends JsonBean implements Parcelable {

	/**
	 * 需要支付的金额
	 */
	private double needPayMoney;
	/**
	 * 订单号
	 */
	private String orderId;
	/**
	 * 用于支付的地址
	 */
	private String payRequestUrl = null;

	/**
	 * Private, so instances come only from fromJson or the Parcel constructor.
	 */
	private ConsumeOrder() {

	}

	/**
	 * Throws JSONException if the string is not a valid JSON object.
	 */
	public static ConsumeOrder fromJson(String json) {
		return fromJson(new JSONObject(json));
	}

	/**
	 * need_pay_money and order_id are required. optString yields an empty string when
	 * pay_request_url is absent, so payRequestUrl is not null after parsing. A missing
	 * pribetra_weixin_sdk object gives a null pribetraWX.
	 */
	public static ConsumeOrder fromJson(JSONObject o) {
		if (o == null)
			return null;

		ConsumeOrder c = new ConsumeOrder();
		c.needPayMoney = o.getDouble("need_pay_money");
		c.orderId = o.getString("order_id");
		c.payRequestUrl = o.optString("pay_request_url");
		c.pribetraWX = PribetraWX.fromJson(o.optJSONObject("pribetra_weixin_sdk"));
		// optJSONObject yields null when weixin is missing or not an object, and that result is
		// what WeiXinPayInfo.fromJson receives.
		c.weixinPayInfo = WeiXinPayInfo.fromJson(o.optJSONObject("weixin"));
		return c;
	}

	/**
	 * 第三方支付渠道的相关参数
	 */
	private PribetraWX pribetraWX = null;

	/**
	 * 微信接口支付参数
	 */
	private WeiXinPayInfo weixinPayInfo = null;

	public String getOrderId() {
		return orderId;
	}

	public String getPayRequestUrl() {
		return payRequestUrl;
	}

	public PribetraWX getPribetraWX() {
		return pribetraWX;
	}

	public WeiXinPayInfo getWeixinPayInfo() {
		return weixinPayInfo;
	}

	@Override
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		o.put("need_pay_money", needPayMoney);
		o.put("order_id", orderId);
		// Because fromJson stores an empty string for a missing pay_request_url, a parsed order
		// always writes this key, possibly as an empty string.
		if (this.payRequestUrl != null)
			o.put("pay_request_url", this.payRequestUrl);
		if (this.pribetraWX != null)
			o.put("pribetra_weixin_sdk", this.pribetraWX.toJson());
		if (this.weixinPayInfo != null){
			o.put("weixin",this.weixinPayInfo.toJson());
		}
		return o;
	}

	/**
	 * Reads amount, id, url and then the two nested objects, exactly mirroring writeToParcel.
	 */
	protected ConsumeOrder(Parcel in) {
		this.needPayMoney = in.readDouble();
		this.orderId = in.readString();
		this.payRequestUrl = in.readString();
		this.pribetraWX = in.readParcelable(PribetraWX.class.getClassLoader());
		this.weixinPayInfo = in.readParcelable(WeiXinPayInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.needPayMoney);
		dest.writeString(this.orderId);
		dest.writeString(this.payRequestUrl);
		// writeParcelable also accepts null, and readParcelable returns null for it, so absent
		// nested objects survive the round trip as null.
		dest.writeParcelable(this.pribetraWX, flags);
		dest.writeParcelable(this.weixinPayInfo, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConsumeOrder> CREATOR = new ConsumeOrderCreator();
	
}
