/*
 * Holds the prop payload of a pushed message, read from the prop_message object inside
 * MessageInfo. In both fromJson and toJson, each field maps to a key with a prop_ prefix. The same
 * seven fields are written to and read from a Parcel in one order. The class is final and is built
 * only by fromJson or the Parcel constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class PropMessage extends JsonBean implements Parcelable {
    private int id;
    private String title;
    private int type;
    private int scale;
    private String rule;
    private String beginTime;
    private String endTime;

    private PropMessage(){

    }

    /**
     * A null input, which MessageInfo passes when prop_message is absent, gives null. Otherwise
     * every key is required, and a missing one throws.
     */
    public static PropMessage fromJson(JSONObject jsonObject){

        if (jsonObject == null) {
            return null;
        }
        PropMessage propMessage = new PropMessage();
        propMessage.id = jsonObject.getInt("prop_id");
        propMessage.title = jsonObject.getString("prop_title");
        propMessage.type = jsonObject.getInt("prop_type");
        propMessage.scale = jsonObject.getInt("prop_scale");
        propMessage.rule = jsonObject.getString("prop_rule");
        propMessage.beginTime = jsonObject.getString("prop_begin_time");
        propMessage.endTime = jsonObject.getString("prop_end_time");
        return propMessage;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getScale() {
        return scale;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * type and rule have no getters here, so toJson and the Parcel are the only ways they leave
     * this object.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("prop_id", id);
        jsonObject.put("prop_title", title);
        jsonObject.put("prop_type", type);
        jsonObject.put("prop_scale", scale);
        jsonObject.put("prop_rule", rule);
        jsonObject.put("prop_begin_time", beginTime);
        jsonObject.put("prop_end_time", endTime);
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
        dest.writeInt(this.type);
        dest.writeInt(this.scale);
        dest.writeString(this.rule);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
    }

    /**
     * Reads an int, a string, two ints, then three strings, mirroring writeToParcel exactly.
     */
    protected PropMessage(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.scale = in.readInt();
        this.rule = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Creator CREATOR = new PropMessageCreator();
}
