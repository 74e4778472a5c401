/*
 * Combines a default price string with an optional recharge card and an optional activity, each
 * parsed by its own class from the card and activity keys. fromJson accepts missing sub-objects as
 * null, and toJson writes a placeholder in their place. The Parcelable methods write the price
 * first and then the two nested Parcelables.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RebateInfo extends JsonBean implements Parcelable {
    private String defaultPrice;
    private RechargeBackCardInfo card = null;
    private RechargeBackActInfo activity = null;

    private RebateInfo(){ }

    /**
     * default_price is required. A missing card or activity key becomes null through optJSONObject
     * and the null checks in the nested fromJson methods.
     */
    public static RebateInfo fromJson(JSONObject jsonObject){
        RebateInfo rebateInfo = new RebateInfo();
        rebateInfo.defaultPrice=jsonObject.getString("default_price");
        JSONObject cardInfo = jsonObject.optJSONObject("card");
        rebateInfo.card=RechargeBackCardInfo.fromJson(cardInfo);
        JSONObject actJson = jsonObject.optJSONObject("activity");
        rebateInfo.activity=RechargeBackActInfo.fromJson(actJson);
        return rebateInfo;
    }

    public String getDefaultPrice(){
        return defaultPrice;
    }

    public RechargeBackCardInfo getCard(){
        return card;
    }

    public RechargeBackActInfo getActivity(){
        return activity;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("default_price", defaultPrice);
        if(card != null) {
            jsonObject.put("card",card.toJson());
        } else {
            // A null card is written as the string "{}", not as an empty JSONObject, so
            // optJSONObject returns null for it when the output is parsed again.
            jsonObject.put("card", "{}");
        }

        if(activity != null) {
            jsonObject.put("activity",activity.toJson());
        } else {
            jsonObject.put("activity", "{}");
        }

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultPrice);
        // writeParcelable stores the class name with each object and a null marker for null, and
        // readParcelable in the constructor turns that marker back into null.
        dest.writeParcelable(this.card, flags);
        dest.writeParcelable(this.activity, flags);
    }

    protected RebateInfo(Parcel in) {
        this.defaultPrice = in.readString();
        this.card = in.readParcelable(RechargeBackCardInfo.class.getClassLoader());
        this.activity = in.readParcelable(RechargeBackActInfo.class.getClassLoader());
    }

    public static final Creator CREATOR = new RebateInfoCreator();
}
