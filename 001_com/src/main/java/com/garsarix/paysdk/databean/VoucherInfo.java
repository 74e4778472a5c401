/*
 * Holds one voucher. fromJson reads it from a JSON object, toJson writes the same eight keys back,
 * and the Parcel constructor reads the fields in the order writeToParcel writes them. The id is
 * kept as a string and the category count uses the key app_count. Getters cover six of the eight
 * fields; type and beginTime can be reached only through toJson or a Parcel.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券
 */
public class VoucherInfo extends JsonBean implements Parcelable {

    private String id; // 标识 券号

    private String title;//标题
    private int type;//类型

    private double amount;//金额
    private int appCount;//可使用分类的数量
    private String appName;//使用范围描述
    private String beginTime;//有效使用期起始时间
    private String endTime;//有效使用期结束时间

    private VoucherInfo() {
    }

    /**
     * A null input returns null, so a caller can pass an optJSONObject result straight in.
     * Otherwise all eight keys are required, and any one that is missing or cannot be converted
     * makes the get call throw JSONException.
     */
    public static VoucherInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        VoucherInfo voucherInfo = new VoucherInfo();
        // getString converts a non-string value to text, so a numeric id such as 123 is stored as
        // "123".
        voucherInfo.id = json.getString("id");

        voucherInfo.title = json.getString("title");
        voucherInfo.type = json.getInt("type");

        voucherInfo.amount = json.getDouble("amount");
        voucherInfo.appCount = json.getInt("app_count");
        voucherInfo.appName = json.getString("app_name");
        voucherInfo.beginTime = json.getString("begin_time");
        voucherInfo.endTime = json.getString("end_time");

        return voucherInfo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }


    public int getAppCount() {
        return appCount;
    }

    public String getAppName() {
        return appName;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Uses the same keys fromJson reads, including app_count, so the output can be passed back
     * into fromJson.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("type", type);
        json.put("amount", amount);
        json.put("app_name", appName);
        json.put("app_count", appCount);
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
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeDouble(this.amount);
        dest.writeInt(this.appCount);
        dest.writeString(this.appName);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
    }

    public static final Creator CREATOR = new VoucherInfoCreator();

    /**
     * Reads the values in exactly the order writeToParcel writes them.
     */
    protected VoucherInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.amount = in.readDouble();
        this.appCount = in.readInt();
        this.appName = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
    }

}
