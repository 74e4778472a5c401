package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 图文消息内容（image_and_text_message）
 */
public class ImageTextMessageContent extends JsonBean implements Parcelable {
    private int id;
    private String title;
    private String content;
    /**
     * 0 none, 1 web page (click_url), 2 recharge, 3 launch app or gift; the message list shows the
     * button text by it too.
     */
    private int clickType;
    private String clickUrl;
    private int category;
    private int jumpType;
    private String portraitImageUrl;
    private String landscapeImageUrl;

    private ImageTextMessageContent() {
    }

    /**
     * Null in gives null out (MessageInfo's payload is optional). id, title, content and click_type
     * are required; the rest is optional (strings stay null, ints 0).
     */
    public static ImageTextMessageContent fromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        ImageTextMessageContent c = new ImageTextMessageContent();
        c.id = o.getInt("id");
        c.title = o.getString("title");
        c.content = o.getString("content");
        c.clickType = o.getInt("click_type");
        c.clickUrl = o.optString("click_url", null);
        c.category = o.optInt("category");
        c.jumpType = o.optInt("jump_type");
        c.portraitImageUrl = o.optString("portrait_image_url", null);
        c.landscapeImageUrl = o.optString("landscape_image_url", null);
        return c;
    }

    public int getId() {
        return id;
    }

    public int getMessageId() {
        return id;
    }

    public int getContentId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getClickType() {
        return clickType;
    }

    public int getActionType() {
        return clickType;
    }

    public int getButtonType() {
        return clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getUrl() {
        return clickUrl;
    }

    public int getCategory() {
        return category;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPortraitImageUrl() {
        return portraitImageUrl;
    }

    public String getLandscapeImageUrl() {
        return landscapeImageUrl;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("title", title);
        o.put("content", content);
        o.put("click_type", clickType);
        o.put("click_url", clickUrl);
        o.put("category", category);
        o.put("jump_type", jumpType);
        o.put("portrait_image_url", portraitImageUrl);
        o.put("landscape_image_url", landscapeImageUrl);
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.clickType);
        dest.writeString(this.clickUrl);
        dest.writeInt(this.category);
        dest.writeInt(this.jumpType);
        dest.writeString(this.portraitImageUrl);
        dest.writeString(this.landscapeImageUrl);
    }

    ImageTextMessageContent(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.clickType = in.readInt();
        this.clickUrl = in.readString();
        this.category = in.readInt();
        this.jumpType = in.readInt();
        this.portraitImageUrl = in.readString();
        this.landscapeImageUrl = in.readString();
    }

    public static final Creator<ImageTextMessageContent> CREATOR = new ImageTextMessageContentCreator();
}
