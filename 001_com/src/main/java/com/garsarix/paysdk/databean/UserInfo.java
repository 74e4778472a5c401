package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Snapshot of the logged-in account. It is parsed by fromJson, passed through Parcels and written
 * back by toJson under the same key names.
 */
public class UserInfo extends JsonBean implements Parcelable {
    /**
     * 是否已经实名验证过身份
     * 0(false): 没有
     * 1(true): 有
     */
    private boolean certified;
    private int userId;//用户ID
    private String cpidOrId;
    private String loginName; //登录账号
    private String oldLoginName4Client; // 未转换前的账号
    private String mobile; //手机号
    private String email; //邮箱
    private double money; //充值余额
    private int safeLevel;//安全等级
    private int levelId;//等级
    private int vipLevel; //VIP等级
    private double vipUpNeedMoney; //升级需要金额
    private double nextVipLevelMoney; //下一个VIP等级的累计金额上限
    private double userRechargeMoney; //已充值金额
    private String nickName; //用户昵称
    private String token;
    private String vToken; //验证token
    private int supportHaimaCoin; //是否支持嗨玛币
    private int supportVirtualMoney; //是否支持虚拟货币
    private int showLiveTag; //是否显示直播标签
    private int unreadMessageNum; //未读消息数
    private int needUpdate; //是否需要更新
    private double virtualMoney; //虚拟货币余额
    private double haimaCoinMoney; //嗨玛币余额
    private String aliPayNoPwdAuth; //支付宝免密支付授权 1：未授权
    /**
     * Set only when ali_pay_no_pwd_auth is not "1", or when read back from a Parcel; in the "1"
     * case fromJson leaves it null.
     */
    private AlipayNoPwdAuthMessage aliPayNoPwdAuthMessage;

    /**
     * Leaves every field at its default value (0, false or null); fromJson starts from this empty
     * object and fills it.
     */
    public UserInfo() {


    }

    /**
     * Every key except is_certified and ali_pay_no_pwd_auth_message is required: getInt, getDouble
     * and getString throw JSONException when a key is missing or cannot be converted, so a partial
     * response produces no UserInfo at all.
     */
    public static UserInfo fromJson(JSONObject json) throws JSONException {
        UserInfo userInfo = new UserInfo();
        // optInt returns 0 for a missing key, so only an exact 1 gives true; for example 0, 2 or
        // an absent key all give false.
        userInfo.certified = json.optInt("is_certified") == 1;
        userInfo.userId = json.getInt("user_id");
        userInfo.cpidOrId = json.getString("cpid_or_id");
        userInfo.loginName = json.getString("login_name");
        userInfo.oldLoginName4Client = json.getString("old_login_name_4_client");
        userInfo.mobile = json.getString("mobile");
        userInfo.email = json.getString("email");
        userInfo.money = json.getDouble("money");
        userInfo.haimaCoinMoney = json.getDouble("haima_coin_money");
        userInfo.virtualMoney = json.getDouble("virtual_money");
        userInfo.safeLevel = json.getInt("safe_level");
        userInfo.levelId = json.getInt("level_id");
        userInfo.vipLevel = json.getInt("vip_level");
        userInfo.vipUpNeedMoney = json.getDouble("vip_up_need_money");
        userInfo.nextVipLevelMoney = json.getDouble("next_vip_level_money");
        userInfo.userRechargeMoney = json.getDouble("user_recharge_money");
        userInfo.nickName = json.getString("nick_name");
        userInfo.token = json.getString("token");
        userInfo.vToken = json.getString("v_token");
        userInfo.supportHaimaCoin = json.getInt("is_support_haima_coin");
        userInfo.supportVirtualMoney = json.getInt("is_support_virtual_money");
        userInfo.showLiveTag = json.getInt("is_show_live_tag");
        userInfo.unreadMessageNum = json.getInt("unread_message_num");
        userInfo.needUpdate = json.getInt("is_need_update");

        // aliPayNoPwdAuth 传1的时候aliPayNoPwdAuthMessage是空
        userInfo.aliPayNoPwdAuth = json.getString("ali_pay_no_pwd_auth");
        // getString throws instead of returning null for a missing key, so equals here is never
        // called on null from this line.
        if (userInfo.aliPayNoPwdAuth.equals("1")) {
            userInfo.aliPayNoPwdAuthMessage = null;
        } else {
            // optJSONObject yields null when the key is absent or not an object, and that value
            // goes straight to AlipayNoPwdAuthMessage.fromJson.
            userInfo.aliPayNoPwdAuthMessage = AlipayNoPwdAuthMessage.fromJson(json.optJSONObject("ali_pay_no_pwd_auth_message"));
        }
        return userInfo;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public int getUserId() {
        return userId;
    }

    public String getCpidOrId() {
        return cpidOrId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getOldLoginName4Client() {
        return oldLoginName4Client;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getMoney() {
        return money;
    }

    public int getSafeLevel() {
        return safeLevel;
    }

    public void setSafeLevel(int safeLevel) {
        this.safeLevel = safeLevel;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getToken() {
        return token;
    }

    public String getVToken() {
        return vToken;
    }

    /**
     * Returns the raw int from is_support_haima_coin, not a boolean, so callers compare it against
     * the server's codes themselves.
     */
    public int isSupportHaimaCoin() {
        return supportHaimaCoin;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    /**
     * Returns the raw int from is_need_update, not a boolean.
     */
    public int isNeedUpdate() {
        return needUpdate;
    }

    public String getAliPayNoPwdAuth() {
        return aliPayNoPwdAuth;
    }

    public AlipayNoPwdAuthMessage getAliPayNoPwdAuthMessage() {
        return aliPayNoPwdAuthMessage;
    }

    public int isSupportVirtualMoney() {
        return supportVirtualMoney;
    }

    public double getVirtualMoney() {
        return virtualMoney;
    }

    public double getHaimaCoinMoney() {
        return haimaCoinMoney;
    }

    /**
     * Writes the same key names fromJson reads, so its output can be passed back into fromJson.
     * certified is written as 1 or 0, so true becomes 1 and fromJson turns 1 back into true.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("is_certified", certified ? 1 : 0);
        json.put("user_id", userId);
        json.put("cpid_or_id", cpidOrId);
        json.put("login_name", loginName);
        json.put("old_login_name_4_client", oldLoginName4Client);
        json.put("mobile", mobile);
        json.put("email", email);
        json.put("money", money);
        json.put("virtual_money", virtualMoney);
        json.put("haima_coin_money", haimaCoinMoney);
        json.put("safe_level", safeLevel);
        json.put("level_id", levelId);
        json.put("vip_level", vipLevel);
        json.put("vip_up_need_money", vipUpNeedMoney);
        json.put("next_vip_level_money", nextVipLevelMoney);
        json.put("user_recharge_money", userRechargeMoney);
        json.put("nick_name", nickName);
        json.put("token", token);
        json.put("v_token", vToken);
        json.put("is_support_haima_coin", supportHaimaCoin);
        json.put("is_support_virtual_money", supportVirtualMoney);
        json.put("is_show_live_tag", showLiveTag);
        json.put("unread_message_num", unreadMessageNum);
        json.put("is_need_update", needUpdate);
        json.put("ali_pay_no_pwd_auth", aliPayNoPwdAuth);
        // The message key is written only when the object exists, matching fromJson, which reads
        // that key with optJSONObject.
        if (aliPayNoPwdAuthMessage != null){
            json.put("ali_pay_no_pwd_auth_message", aliPayNoPwdAuthMessage.toJson());
        }
        return json;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.cpidOrId);
        dest.writeString(this.loginName);
        dest.writeString(this.oldLoginName4Client);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeDouble(this.money);
        dest.writeInt(this.safeLevel);
        dest.writeInt(this.levelId);
        dest.writeInt(this.vipLevel);
        dest.writeDouble(this.vipUpNeedMoney);
        dest.writeDouble(this.nextVipLevelMoney);
        dest.writeDouble(this.userRechargeMoney);
        dest.writeString(this.nickName);
        dest.writeString(this.token);
        dest.writeString(this.vToken);
        dest.writeInt(this.supportHaimaCoin);
        dest.writeInt(this.showLiveTag);
        dest.writeInt(this.unreadMessageNum);
        dest.writeInt(this.needUpdate);
        dest.writeString(this.aliPayNoPwdAuth);
        // A null message is written as a null marker, and readParcelable on the reading side
        // returns null for it.
        dest.writeParcelable(this.aliPayNoPwdAuthMessage, flags);
        dest.writeDouble(this.virtualMoney);
        dest.writeDouble(this.haimaCoinMoney);
        dest.writeInt(this.supportVirtualMoney);
        // Parcel has no plain boolean write here, so certified travels as a byte: 1 for true and 0
        // for false.
        dest.writeByte(this.certified ? (byte) 1 : (byte) 0);
    }

    /**
     * The Parcelable machinery looks up this static CREATOR field by name when it rebuilds a
     * UserInfo from a Parcel.
     */
    public static final Creator CREATOR = new UserInfoCreator();

    /**
     * Reads the values in exactly the order writeToParcel writes them, ending with certified as a
     * byte.
     */
    protected UserInfo(Parcel in) {
        this.userId = in.readInt();
        this.cpidOrId = in.readString();
        this.loginName = in.readString();
        this.oldLoginName4Client = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.money = in.readDouble();
        this.safeLevel = in.readInt();
        this.levelId = in.readInt();
        this.vipLevel = in.readInt();
        this.vipUpNeedMoney = in.readDouble();
        this.nextVipLevelMoney = in.readDouble();
        this.userRechargeMoney = in.readDouble();
        this.nickName = in.readString();
        this.token = in.readString();
        this.vToken = in.readString();
        this.supportHaimaCoin = in.readInt();
        this.showLiveTag = in.readInt();
        this.unreadMessageNum = in.readInt();
        this.needUpdate = in.readInt();
        this.aliPayNoPwdAuth = in.readString();
        // The nested class's loader is passed so readParcelable can find its CREATOR in another
        // component.
        this.aliPayNoPwdAuthMessage = in.readParcelable(AlipayNoPwdAuthMessage.class.getClassLoader());
        this.virtualMoney = in.readDouble();
        this.haimaCoinMoney = in.readDouble();
        this.supportVirtualMoney = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.certified = in.readByte() != 0;
    }

}
