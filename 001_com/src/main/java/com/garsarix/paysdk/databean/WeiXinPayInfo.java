package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * WeChat app-pay request data of an order (the order's "weixin" object), copied into the WeChat
 * SDK's PayReq. The keys are WeChat's app-pay parameter names.
 */
public class WeiXinPayInfo extends JsonBean implements Parcelable {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private long timeStamp;
    private String sign;

    private WeiXinPayInfo() {
    }

    /**
     * Returns null for null input, which the orders rely on when "weixin" is absent. Every key is
     * required.
     */
    public static WeiXinPayInfo fromJson(JSONObject o) {
        if (o == null)
            return null;
        WeiXinPayInfo w = new WeiXinPayInfo();
        w.appId = o.getString("appid");
        w.partnerId = o.getString("partnerid");
        w.prepayId = o.getString("prepayid");
        w.packageValue = o.getString("package");
        w.nonceStr = o.getString("noncestr");
        w.timeStamp = o.getLong("timestamp");
        w.sign = o.getString("sign");
        return w;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("appid", appId);
        o.put("partnerid", partnerId);
        o.put("prepayid", prepayId);
        o.put("package", packageValue);
        o.put("noncestr", nonceStr);
        o.put("timestamp", timeStamp);
        o.put("sign", sign);
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.partnerId);
        dest.writeString(this.prepayId);
        dest.writeString(this.packageValue);
        dest.writeString(this.nonceStr);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.sign);
    }

    protected WeiXinPayInfo(Parcel in) {
        this.appId = in.readString();
        this.partnerId = in.readString();
        this.prepayId = in.readString();
        this.packageValue = in.readString();
        this.nonceStr = in.readString();
        this.timeStamp = in.readLong();
        this.sign = in.readString();
    }

    public static final Creator<WeiXinPayInfo> CREATOR = new WeiXinPayInfoCreator();
}
