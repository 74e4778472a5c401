package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 更新信息（初始化接口的 android_update_info）
 */
public class UpdateInfo extends JsonBean implements Parcelable {

    /**
     * InitManager passes it to AppLauncher.isVersionBelow as the lowest version; empty means no update.
     */
    private String packageName;
    private String downloadUrl;
    private String detailInfo;

    private UpdateInfo() {
    }

    /**
     * Every key is optional; a missing one stays null.
     */
    public static UpdateInfo fromJson(JSONObject o) {
        UpdateInfo info = new UpdateInfo();
        info.packageName = o.optString("package_name", null);
        info.downloadUrl = o.optString("download_url", null);
        info.detailInfo = o.optString("detail_info", null);
        return info;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("package_name", packageName);
        o.put("download_url", downloadUrl);
        o.put("detail_info", detailInfo);
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below.
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.detailInfo);
    }

    UpdateInfo(Parcel in) {
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.detailInfo = in.readString();
    }

    public static final Creator CREATOR = new UpdateInfoCreator();
}
