/*
 * Holds one prop entry: an id, a title, start and end times as strings, a percentage, a state code
 * and content text. PropInfo.fromJson builds a list of these from prop_list. Each entry can be
 * written back with toJson or sent as a Parcelable whose write and read orders match field for
 * field.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public  class PropContent extends JsonBean implements Parcelable {
    private int id;
    private String title;
    private String startTime;
    private String endTime;
    private int percentage;
    private int state;
    private String content;

    private PropContent(){

    }

    /**
     * A null input gives null. Otherwise all seven keys are required, and a missing one makes the
     * matching get call throw.
     */
    public static PropContent fromJson(JSONObject jsonObject){
        if (jsonObject == null) {
            return null;
        }
        PropContent propContent = new PropContent();
        propContent.id=jsonObject.getInt("id");
        propContent.title= jsonObject.getString("title");
        propContent.startTime= jsonObject.getString("start_time");
        propContent.endTime= jsonObject.getString("end_time");
        propContent.percentage=jsonObject.getInt("percentage");
        propContent.state = jsonObject.getInt("state");
        propContent.content=jsonObject.getString("content");
        return propContent;

    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("title", title);
        jsonObject.put("start_time", startTime);
        jsonObject.put("percentage", percentage);
        jsonObject.put("end_time", endTime);
        jsonObject.put("state", state);
        jsonObject.put("content", content);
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
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.percentage);
        dest.writeInt(this.state);
        dest.writeString(this.content);
    }

    protected PropContent(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.percentage = in.readInt();
        this.state = in.readInt();
        this.content = in.readString();
    }

    public static final Creator CREATOR = new PropContentCreator();
}
