/*
 * Carries a title and content pair, parsed from JSON and written back under the same two keys, and
 * flattened into a Parcel as two strings.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 表示消息
 */
public class AlipayNoPwdAuthMessage extends JsonBean implements Parcelable {

    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;


    public AlipayNoPwdAuthMessage() {

    }

    /**
     * Null input gives null; otherwise both title and content are required, because getString
     * throws JSONException on a missing key.
     */
    public static AlipayNoPwdAuthMessage fromJson(JSONObject o) {
        if (o == null)
            return null;
        AlipayNoPwdAuthMessage m = new AlipayNoPwdAuthMessage();
        m.title = o.getString("title");
        m.content = o.getString("content");
        return m;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("title", title);
        o.put("content", content);
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order title then content must match the Parcel constructor; writeString accepts null, so
        // unset fields come back as null.
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public static final Creator<AlipayNoPwdAuthMessage> CREATOR = new AlipayNoPwdAuthMessageCreator();

    protected AlipayNoPwdAuthMessage(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }
}
