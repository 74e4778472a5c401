/*
 * Wraps one page of a message list response: the total message count, the total page count, and
 * the MessageInfo entries parsed from message_infos. fromJson builds it from JSON, toJson rebuilds
 * the JSON, and the Parcelable methods carry the same three fields in a fixed order. The list
 * field stays null when the JSON has no array, and getMessageInfos hides that by always handing
 * out a fresh list.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class ObtainMessageData extends JsonBean implements Parcelable {
    private int  totalNum ;
    private int  totalPageNum ;
    private List/*<MessageInfo> */messageInfos;

    private ObtainMessageData() {

    }

    /**
     * An empty message_infos array gives an empty list, while a missing or non-array key leaves
     * messageInfos null. Each element must be a JSON object, or getJSONObject throws.
     */
    public static  ObtainMessageData fromJson(JSONObject jsonObject){
        ObtainMessageData obtainMessageData  = new ObtainMessageData();
        obtainMessageData.totalNum = jsonObject.getInt("message_total_num");
        obtainMessageData.totalPageNum = jsonObject.getInt("message_total_page_num");
        JSONArray messageInfoArray = jsonObject.optJSONArray("message_infos");

        if (messageInfoArray != null) {
            int size = messageInfoArray.length();
            obtainMessageData.messageInfos = new ArrayList(size);
            for (int i = 0; i < size; ++i ) {
                JSONObject objectmessageInfo =  messageInfoArray.getJSONObject(i);
                MessageInfo messageInfo = MessageInfo.fromJson(objectmessageInfo);
                obtainMessageData.messageInfos.add(messageInfo);
            }
        }

        return obtainMessageData;
    }

    public List getMessageInfos() {
        // Returns a new list on every call, empty when messageInfos is null, so callers can modify
        // it without touching this object's state.
        return  messageInfos == null ? new ArrayList() : new ArrayList(messageInfos);
    }

    @Override
    public JSONObject  toJson(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("message_total_num", totalNum);
        jsonObject.put("message_total_page_num", totalPageNum);
        if (messageInfos != null) {
            JSONArray jsonArray = new JSONArray();
            for (MessageInfo messageInfo : (List<MessageInfo>)messageInfos) {
                jsonArray.put(messageInfo.toJson());
            }
            jsonObject.put("message_infos", jsonArray);
        } else {
            // With no list, the key holds the string "[]" rather than a JSONArray, so a reader
            // that calls optJSONArray on it gets null.
            jsonObject.put("message_infos", "[]");
        }
        return jsonObject;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(totalNum);
        dest.writeInt(totalPageNum);
        // writeTypedList marks a null list with a length of -1, and createTypedArrayList in the
        // constructor returns null for that marker, so a null list is still null after the round
        // trip.
        dest.writeTypedList(messageInfos);
    }

    protected ObtainMessageData(Parcel in) {
        this.totalNum = in.readInt();
        this.totalPageNum =  in.readInt();
        this.messageInfos = in.createTypedArrayList(MessageInfo.CREATOR);
    }


    public static final Creator CREATOR = new ObtainMessageDataCreator();
}
