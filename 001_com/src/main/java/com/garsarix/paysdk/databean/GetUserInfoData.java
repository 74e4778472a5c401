/*
 * Combines a UserInfo with prop and voucher counts, all of which share one flat JSON object.
 * fromJson passes the whole object to UserInfo.fromJson, and toJson copies UserInfo's keys into
 * the output before adding the two counts, so parsing and writing use the same flat layout.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import org.json.JSONObject;

public class GetUserInfoData extends JsonBean implements Parcelable {

    /**
     * 用户的道具个数
     */
    private int totalPropsNum;
    /**
     * 用户的代金卷数量
     */
    private int totalVoucherNum;
    /**
     * Parsed from the same top-level object as the counts; may be null after a Parcel round trip
     * if it was written as null.
     */
    private UserInfo userInfo;

    private GetUserInfoData() {

    }

    /**
     * UserInfo is read from the same top-level object, not a nested one. The key spelling
     * total_vouhcer_num must stay identical here and in toJson.
     */
    public static GetUserInfoData fromJson(JSONObject o) {
        if (o == null)
            return null;

        GetUserInfoData d = new GetUserInfoData();
        // getInt throws JSONException when the key is absent or cannot be read as an int.
        d.totalPropsNum = o.getInt("total_props_num");
        d.totalVoucherNum = o.getInt("total_vouhcer_num");
        d.userInfo = UserInfo.fromJson(o);
        return d;
    }

    public int getTotalPropsNum() {
        return totalPropsNum;
    }

    public int getTotalVoucherNum() {
        return totalVoucherNum;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();

        // When userInfo is null, the output holds only the two counts.
        if (this.userInfo != null) {
            JSONObject uo = userInfo.toJson();
            // Copying each key flattens UserInfo into this object instead of nesting it, matching
            // how fromJson reads it.
            Iterator<String> iterator = uo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                o.put(key, uo.get(key));
            }
        }

        // The counts are put after the merge, so on a key clash with UserInfo's output the count
        // values replace the merged ones.
        o.put("total_props_num", totalPropsNum);
        o.put("total_vouhcer_num", totalVoucherNum);

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: two counts, then userInfo; the Parcel constructor reads in the same order.
        dest.writeInt(this.totalPropsNum);
        dest.writeInt(this.totalVoucherNum);
        dest.writeParcelable(this.userInfo, flags);
    }

    protected GetUserInfoData(Parcel in) {
        this.totalPropsNum = in.readInt();
        this.totalVoucherNum = in.readInt();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetUserInfoData> CREATOR = new GetUserInfoDataCreator();
}
