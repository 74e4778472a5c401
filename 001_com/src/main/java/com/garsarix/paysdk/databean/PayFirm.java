/*
 * Represents a payment option with an id, name, description, limit and display flag. fromJson or
 * fromJsonString parses it, and toJson writes it back. The ratio field sits outside that path: it
 * is set only through setRatio and is carried by neither toJson, fromJson nor the Parcel, so it
 * reads as 0.0 on any instance that was just parsed or unparcelled.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PayFirm extends JsonBean implements Parcelable {
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("desc", desc);
        jsonObject.put("limit", limit);
        jsonObject.put("display", display);
        return jsonObject;
    }

    private int id;

    public String getName() {
        return name;
    }

    private String name;

    public int getId() {
        return id;
    }

    private String desc;

    public int getLimit() {
        return limit;
    }

    private int limit;

    public int getDisplay() {
        return display;
    }

    private int display;

    private double ratio;

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    private PayFirm() {
    }

    /**
     * All five keys are required, and getInt or getString throws on a missing key.
     */
    public static PayFirm fromJson(JSONObject jsonObject) {
        PayFirm firm = new PayFirm();
        firm.id = jsonObject.getInt("id");
        firm.desc = jsonObject.getString("desc");
        firm.name = jsonObject.getString("name");
        firm.limit = jsonObject.getInt("limit");
        firm.display = jsonObject.getInt("display");
        return firm;
    }

    /**
     * The text is parsed first, so malformed JSON throws before any field is read.
     */
    public static PayFirm fromJsonString(String jsonString) {
        JSONObject jsonObject = new JSONObject(jsonString);
        return fromJson(jsonObject);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.limit);
        dest.writeInt(this.display);
    }

    /**
     * Reads id, name, desc, limit and display in the same order writeToParcel writes them; ratio
     * is not read and stays 0.0.
     */
    PayFirm(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.limit = in.readInt();
        this.display = in.readInt();
    }

    public static final Creator CREATOR = new PayFirmCreator();
}
