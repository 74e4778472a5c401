/*
 * Holds a recharge amount and the amount returned with it, converting between a JSONObject keyed
 * recharge_money and back_money and an Android Parcel.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ActPrice extends JsonBean implements Parcelable {

    /**
     * 充值金额
     */
    private double rechargeMoney;
    /**
     * 返还金额
     */
    private double backMoney;

    public ActPrice() {

    }

    /**
     * Both keys are required: getDouble throws JSONException when either is missing or cannot be
     * read as a number.
     */
    public static ActPrice fromJson(JSONObject obj) {
        ActPrice actPrice = new ActPrice();
        actPrice.rechargeMoney = obj.getDouble("recharge_money");
        actPrice.backMoney = obj.getDouble("back_money");
        return actPrice;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        // Uses the same keys as fromJson, so output from toJson parses back to the same two
        // amounts.
        o.put("recharge_money", rechargeMoney);
        o.put("back_money", backMoney);
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order rechargeMoney then backMoney must stay identical to the read order in the
        // Parcel constructor, or the two amounts swap.
        dest.writeDouble(this.rechargeMoney);
        dest.writeDouble(this.backMoney);
    }

    public static final Creator<ActPrice> CREATOR = new ActPriceCreator();

    /**
     * Reads the two doubles in the order writeToParcel wrote them.
     */
    protected ActPrice(Parcel in) {
        this.rechargeMoney = in.readDouble();
        this.backMoney = in.readDouble();
    }
}
