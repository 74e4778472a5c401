/*
 * Describes a recharge rebate activity: title, description, VIP message, banner and a list of
 * ActPrice tiers from act_price_list. RebateInfo.fromJson calls fromJson here with its activity
 * object. The resulting instance is written back through toJson or carried as a Parcelable nested
 * inside RebateInfo's parcel. The price list is null whenever the JSON held no non-empty array,
 * and getActPrices passes that null through instead of an empty list.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeBackActInfo extends JsonBean implements Parcelable {
    private String title;
    private String description;
    private String vipMessage;
    private String banner;
    private List/*<ActPrice>*/ actPrices = null;
    private RechargeBackActInfo(){

    }

    /**
     * The four string keys are required. An empty or missing act_price_list leaves actPrices null,
     * because the list is allocated only when the size is above zero. Each element must be a JSON
     * object.
     */
    public static RechargeBackActInfo fromJson(JSONObject jsonObject){

        if (jsonObject == null) {
            return null;
        }
        RechargeBackActInfo actInfo = new RechargeBackActInfo();
        actInfo.title=jsonObject.getString("title");
        actInfo.description=jsonObject.getString("description");
        actInfo.vipMessage=jsonObject.getString("vip_message");
        actInfo.banner=jsonObject.getString("banner");

        JSONArray actPriceListArray = jsonObject.optJSONArray("act_price_list");
        if (actPriceListArray != null) {
            int size = actPriceListArray.length();
            if (size > 0) {
                actInfo.actPrices= new ArrayList(size);
                for (int i=0; i<size; ++i){
                    JSONObject jsonObjectactPriceList= actPriceListArray.getJSONObject(i);
                    ActPrice actPriceList = ActPrice.fromJson(jsonObjectactPriceList);
                    actInfo.actPrices.add(actPriceList);
                }
            }
        }

        return actInfo;
    }

    public String getTitle(){
        return title;
    }

    public  String getDescription(){
        return description;
    }

    public String getVipMessage(){
        return vipMessage;
    }

    /**
     * Returns a copy so callers can't change the stored list, or null when there is no list.
     */
    public  List getActPrices(){
        if(actPrices==null) {
            return null;
        }
        return  new ArrayList(actPrices);
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", title);
        jsonObject.put("description", description);
        jsonObject.put("vip_message", vipMessage);
        jsonObject.put("banner",banner);

        JSONArray array = new JSONArray();
        // With no list, the key holds the string "[]". optJSONArray reads that as absent, so
        // parsing this output again gives null actPrices.
        if(actPrices != null) {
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
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.vipMessage);
        dest.writeString(this.banner);
        dest.writeTypedList(actPrices);
    }

    protected RechargeBackActInfo(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.vipMessage = in.readString();
        this.banner = in.readString();
        this.actPrices = in.createTypedArrayList(ActPrice.CREATOR);
    }

    public static final Creator CREATOR = new RechargeBackActInfoCreator();
}
