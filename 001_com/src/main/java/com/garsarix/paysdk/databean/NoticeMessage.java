package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 公告（用户中心的横幅）
 */
public class NoticeMessage extends JsonBean implements Parcelable {
    private int noticeId;
    private String title;
    private String portraitImageUrl;
    private String landscapeImageUrl;
    private String clickUrl;
    /**
     * 1 web page, 2 recharge, 3 launch app, 4 open url (UserCenterFragment).
     */
    private int actionType;

    private NoticeMessage() {
    }

    /**
     * notice_id, title and action_type are required; the urls are optional and stay null.
     */
    public static NoticeMessage fromJson(JSONObject o) {
        NoticeMessage m = new NoticeMessage();
        m.noticeId = o.getInt("notice_id");
        m.title = o.getString("title");
        m.actionType = o.getInt("action_type");
        m.portraitImageUrl = o.optString("portrait_image_url", null);
        m.landscapeImageUrl = o.optString("landscape_image_url", null);
        m.clickUrl = o.optString("click_url", null);
        return m;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getPortraitImageUrl() {
        return portraitImageUrl;
    }

    public String getLandscapeImageUrl() {
        return landscapeImageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getActionType() {
        return actionType;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("notice_id", noticeId);
        o.put("title", title);
        o.put("action_type", actionType);
        o.put("portrait_image_url", portraitImageUrl);
        o.put("landscape_image_url", landscapeImageUrl);
        o.put("click_url", clickUrl);
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below.
        dest.writeInt(this.noticeId);
        dest.writeString(this.title);
        dest.writeInt(this.actionType);
        dest.writeString(this.portraitImageUrl);
        dest.writeString(this.landscapeImageUrl);
        dest.writeString(this.clickUrl);
    }

    NoticeMessage(Parcel in) {
        this.noticeId = in.readInt();
        this.title = in.readString();
        this.actionType = in.readInt();
        this.portraitImageUrl = in.readString();
        this.landscapeImageUrl = in.readString();
        this.clickUrl = in.readString();
    }

    public static final Creator<NoticeMessage> CREATOR = new NoticeMessageCreator();
}
