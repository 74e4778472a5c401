/*
 * Holds a pushed message: a type code, a push time and nested image-and-text content. It is read
 * from JSON, written back under the same keys, and passed through a Parcel in fixed field order.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 图文消息
 */
public class ImageTextMessage extends JsonBean implements Parcelable {

    private ImageTextMessage() {

    }

    /**
     * There is no null check here, so null input throws; type, push_time and
     * image_and_text_message are all required, and getInt, getLong or getJSONObject throws
     * JSONException if one is missing.
     */
    public static final ImageTextMessage fromJson(JSONObject o) {
        ImageTextMessage m = new ImageTextMessage();
        m.type = o.getInt("type");
        m.pushTime = o.getLong("push_time");
        m.content = ImageTextMessageContent.fromJson(o.getJSONObject("image_and_text_message"));
        return m;
    }

    /**
     * 消息的类型
     *
     */
    private int type;

    private long pushTime;

    private ImageTextMessageContent content;

    public int getType() {
        return type;
    }

    public ImageTextMessageContent getContent() {
        return content;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("push_time", pushTime);
        o.put("image_and_text_message", content.toJson());
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order type, pushTime, content must stay identical to the reads in the Parcel
        // constructor.
        dest.writeInt(this.type);
        dest.writeLong(this.pushTime);
        dest.writeParcelable(this.content, flags);
    }

    protected ImageTextMessage(Parcel in) {
        this.type = in.readInt();
        this.pushTime = in.readLong();
        this.content = in.readParcelable(ImageTextMessageContent.class.getClassLoader());
    }

    public static final Creator<ImageTextMessage> CREATOR = new ImageTextMessageCreator();
}
