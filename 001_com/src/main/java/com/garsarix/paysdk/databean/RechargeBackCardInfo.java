/*
 * Describes a recharge rebate card with an id, title, description, percentage, count and its own
 * list of ActPrice tiers. RebateInfo.fromJson passes its card object here. toJson writes the same
 * fields back, and the object is carried through a Parcel as part of RebateInfo. The list follows
 * the same rules as in RechargeBackActInfo: a missing or empty list leaves actPrices null, and
 * toJson then writes the string "[]".
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class RechargeBackCardInfo extends JsonBean implements Parcelable {

    private int id;
    private String title;
    private String description;
    private int percentage;
    private int count;
    private List/*<ActPrice>*/ actPrices;
    private  RechargeBackCardInfo(){

    }

    /**
     * Null input gives null. id, title, description, percentage and count are required and throw
     * when missing. act_price_list is optional, and each of its elements is parsed by
     * ActPrice.fromJson.
     */
    public static RechargeBackCardInfo fromJson(JSONObject jsonObject){
        if (jsonObject == null) {
            return null;
        }

        RechargeBackCardInfo backCardInfo = new RechargeBackCardInfo();
        backCardInfo.id = jsonObject.getInt("id");
        backCardInfo.title = jsonObject.getString("title");
        backCardInfo.description = jsonObject.getString("description");
        backCardInfo.percentage = jsonObject.getInt("percentage");
        backCardInfo.count= jsonObject.getInt("count");
        JSONArray cardpriceArray = jsonObject.optJSONArray("act_price_list");
        if (cardpriceArray != null) {
            int size = cardpriceArray.length();
            if (size > 0) {
                backCardInfo.actPrices = new ArrayList(size);
                for (int i=0; i<size; ++i){
                    JSONObject jsobcardObject =cardpriceArray.getJSONObject(i);
                    ActPrice actPrice = ActPrice.fromJson(jsobcardObject);
                    backCardInfo.actPrices.add(actPrice);
                }
            }
        }
        return  backCardInfo;
    }

    public int getId(){
        return id;
    }

    public  String getTitle(){
        return title;
    }

    public  String getDescription(){
        return  description;
    }

    public  int getCount(){
        return  count;
    }

    /**
     * Gives a fresh copy on each call, or null when no tiers were parsed, so callers must handle
     * both.
     */
    public List getActPrices(){
        if (actPrices == null) {
            return null;
        }
        return  new ArrayList(actPrices);
    }

    @Override
    public  JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("title", title);
        jsonObject.put("count", count);
        jsonObject.put("description", description);
        jsonObject.put("percentage", percentage);

        if (actPrices != null) {
            JSONArray array = new JSONArray();
            for (ActPrice info : (List<ActPrice>) actPrices) {
                array.put(info.toJson());
            }

            jsonObject.put("act_price_list", array);
        } else {
            jsonObject.put("act_price_list", "[]");
        }


        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.percentage);
        dest.writeInt(this.count);
        dest.writeTypedList(this.actPrices);
    }

    protected RechargeBackCardInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.percentage = in.readInt();
        this.count = in.readInt();
        this.actPrices = in.createTypedArrayList(ActPrice.CREATOR);
    }

    public static final Creator CREATOR = new RechargeBackCardInfoCreator();
}
