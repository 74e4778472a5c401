/*
 * Holds one voucher message. fromJson reads it from a JSON object, toJson writes the same eight
 * keys back, and the Parcel constructor reads the fields in the order writeToParcel writes them.
 * Unlike VoucherInfo, the id is an int and the category count comes from app_num. The class is
 * final and its no-arg constructor is private, so outside code gets instances only from fromJson
 * or the Parcel constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券消息
 */
public final class VoucherMessage extends JsonBean implements Parcelable {
    private int id;//代金券标识
    private String title;//标题
    private int type;//类型

    private double amount;//代金券的金额
    private int appNum;//可使用分类的数量
    private String appName;//适用游戏
    private String beginTime;//有效使用期起始时间
    private String endTime;//有效使用期结束时间

    private VoucherMessage() {
    }

    /**
     * A null input returns null. Otherwise every key is required, and a missing or unconvertible
     * value makes the get call throw JSONException.
     */
    public static VoucherMessage fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        VoucherMessage voucherMessage = new VoucherMessage();
        // getInt accepts a number or a numeric string and truncates fractions, so 12 and "12.0"
        // both give 12; a non-numeric value throws JSONException.
        voucherMessage.id = json.getInt("id");
        voucherMessage.title = json.getString("title");
        voucherMessage.type = json.getInt("type");

        voucherMessage.amount = json.getDouble("amount");
        voucherMessage.appName = json.getString("app_name");
        // The count is read from app_num, not the app_count key that VoucherInfo uses.
        voucherMessage.appNum = json.getInt("app_num");
        voucherMessage.beginTime = json.getString("begin_time");
        voucherMessage.endTime = json.getString("end_time");

        return voucherMessage;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public String getAppName() {
        return appName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("type", type);

        json.put("amount", amount);
        json.put("app_num", appNum);
        json.put("app_name", appName);
        json.put("begin_time", beginTime);
        json.put("end_time", endTime);

        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeDouble(this.amount);
        dest.writeInt(this.appNum);
        dest.writeString(this.appName);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
    }

    public static final Creator CREATOR = new VoucherMessageCreator();

    /**
     * Reads the values in exactly the order writeToParcel writes them.
     */
    protected VoucherMessage(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.amount = in.readDouble();
        this.appNum = in.readInt();
        this.appName = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
    }

}
