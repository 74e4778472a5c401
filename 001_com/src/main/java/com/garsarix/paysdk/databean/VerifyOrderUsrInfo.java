/*
 * Holds the account figures that come with an order verification. toJson writes five keys, and the
 * Parcel methods carry the same five fields in a fixed order. There is no JSON reader and the
 * no-arg constructor is private, so outside code gets instances through the Parcel constructor.
 * VerifyOrderResultData merges this toJson output into its own top level.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOrderUsrInfo extends JsonBean implements Parcelable {
    private String cpidOrId;
    private double money;   //充值余额
    private int vipLevel;   //vip等级

    private double vipUpNeedMoney;  //应该升级的金额
    private double nextVipLevelMoney;   //下一个VIP等级的累计金额上限

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("cpid_or_id", cpidOrId);
        json.put("money", money);
        json.put("vip_level", vipLevel);
        json.put("vip_up_need_money", vipUpNeedMoney);
        json.put("next_vip_level_money", nextVipLevelMoney);


        return json;
    }

    private VerifyOrderUsrInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cpidOrId);
        dest.writeDouble(this.money);
        dest.writeInt(this.vipLevel);
        dest.writeDouble(this.vipUpNeedMoney);
        dest.writeDouble(this.nextVipLevelMoney);
    }

    public static final Creator CREATOR = new VerifyOrderUsrInfoCreator();

    protected VerifyOrderUsrInfo(Parcel in) {
        this.cpidOrId = in.readString();
        this.money = in.readDouble();
        this.vipLevel = in.readInt();
        this.vipUpNeedMoney = in.readDouble();
        this.nextVipLevelMoney = in.readDouble();
    }

}
