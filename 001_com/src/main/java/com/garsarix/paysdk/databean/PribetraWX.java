/*
 * Holds an agent id and token id pair, read from and written to JSON under agent_id and token_id,
 * and moved through a Parcel as two strings.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 微信支付相关
 *
 */
public class PribetraWX extends JsonBean implements Parcelable {

    /**
     * Private, so instances come only from fromJson or the Parcel constructor.
     */
    private PribetraWX() {

    }

    /**
     * Returns null for null input, which ConsumeOrder relies on when its pribetra_weixin_sdk object
     * is absent. Both agent_id and token_id are required.
     */
    public static final PribetraWX fromJson(JSONObject o) {
        if (o == null)
            return null;
        PribetraWX w = new PribetraWX();
        w.agentId = o.getString("agent_id");
        w.tokenId = o.getString("token_id");
        return w;
    }

    private String agentId;

    private String tokenId;

    public String getAgentId() {
        return agentId;
    }

    public String getTokenId() {
        return tokenId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        // Uses the same keys fromJson requires, so the output parses back to an equal pair.
        o.put("agent_id", agentId);
        o.put("token_id", tokenId);

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order agentId then tokenId must stay identical to the Parcel constructor, or the two
        // values swap on read.
        dest.writeString(this.agentId);
        dest.writeString(this.tokenId);
    }

    protected PribetraWX(Parcel in) {
        this.agentId = in.readString();
        this.tokenId = in.readString();
    }

    public static final Creator<PribetraWX> CREATOR = new PribetraWXCreator();
}
