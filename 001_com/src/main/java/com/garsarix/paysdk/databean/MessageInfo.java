/*
 * Holds one pushed message: a numeric type, a push timestamp, and up to three optional payloads
 * (image-and-text, voucher and prop). fromJson builds it from a server JSON object, and toJson
 * turns it back into JSON. The same fields also travel between Android components as a Parcelable:
 * writeToParcel writes them and the Parcel constructor reads them back in the same order. Each
 * payload is parsed by its own class's fromJson, so a missing or non-object payload key reaches
 * that method as null.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public  class MessageInfo extends JsonBean implements Parcelable {
    private int type;
    private long pushTime;
    private ImageTextMessageContent imageTextMessage ;
    private VoucherMessage voucherMessage ;
    private PropMessage propMessage;

    private MessageInfo(){

    }

    public PropMessage getPropMessage(){
        return propMessage;
    }

    /**
     * type and push_time are required, because getInt and getLong throw when the key is absent, so
     * no partial object is returned. The payload keys are optional: optJSONObject yields null for
     * a missing key, and PropMessage.fromJson turns that null into a null propMessage.
     */
    public static MessageInfo fromJson(JSONObject jsonObject){
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.type = jsonObject.getInt("type");
        messageInfo.pushTime = jsonObject.getLong("push_time");
        JSONObject imageTextMessagejson = jsonObject.optJSONObject("image_and_text_message");
        messageInfo.imageTextMessage = ImageTextMessageContent.fromJson(imageTextMessagejson);
        JSONObject voucherMessageJson = jsonObject.optJSONObject("voucher_message");
        messageInfo.voucherMessage = VoucherMessage.fromJson(voucherMessageJson);

        JSONObject propMessageJson = jsonObject.optJSONObject("prop_message");
        messageInfo.propMessage = PropMessage.fromJson(propMessageJson);
        return messageInfo;
    }
    public int getType() {
        return type;
    }
    public  long getPushTime() {
        return pushTime;
    }
    public ImageTextMessageContent getImageTextMessage(){
        return imageTextMessage;
    }

    public VoucherMessage getVoucherMessage() {
        return voucherMessage;
    }

    @Override
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("push_time", pushTime);
        jsonObject.put("image_and_text_message", imageTextMessage == null ? null : imageTextMessage.toJson());
        jsonObject.put("voucher_message", voucherMessage == null ? null : voucherMessage.toJson());
        jsonObject.put("prop_message",propMessage == null ? null : propMessage.toJson());
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.pushTime);
        dest.writeParcelable(this.imageTextMessage, flags);
        dest.writeParcelable(this.voucherMessage, flags);
        dest.writeParcelable(this.propMessage,flags);
    }

    protected MessageInfo(Parcel in) {
        this.type = in.readInt();
        this.pushTime = in.readLong();
        this.imageTextMessage = in.readParcelable(ImageTextMessageContent.class.getClassLoader());
        this.voucherMessage = in.readParcelable(VoucherMessage.class.getClassLoader());
        this.propMessage = in.readParcelable(PropMessage.class.getClassLoader());

    }

    public static final Creator CREATOR = new MessageInfoCreator();
}
