/*
 * Holds payment-method data. It keeps a built-in JSON list of payment entries and stores the
 * user's frequently used PayFirm under a per-user preference key via SharedPrefs. It also keeps a
 * process-wide enabled flag, which is held only in memory and starts false on each process start.
 */
package com.garsarix.paysdk.util;

import android.content.Context;

import com.garsarix.paysdk.databean.PayFirm;

import org.json.JSONArray;
import org.json.JSONException;

public class PayFirmStore {

    /**
     * A JSON array of six entries, each with id, name, desc, limit and display fields.
     */
    private static String defaultJson = "[{\"id\":10,\"name\":\"微信支付\",\"desc\":\"超级方便快捷\",\"limit\":3000,\"display\":0},{\"id\":11,\"name\":\"支付宝无密支付\",\"desc\":\"超级方便快捷\",\"limit\":1000,\"display\":3},{\"id\":1,\"name\":\"支付宝支付\",\"desc\":\"推荐使用 , 方便快捷\",\"limit\":8000,\"display\":0},{\"id\":3,\"name\":\"银联手机支付\",\"desc\":\"支持储蓄卡信用卡 , 无需开通网银\",\"limit\":5000,\"display\":0},{\"id\":4,\"name\":\"手机充值卡支付\",\"desc\":\"全面支持移动、联通和电信充值卡\",\"limit\":500,\"display\":0},{\"id\":7,\"name\":\"银行卡快捷支付\",\"desc\":\"支持储蓄卡信用卡 , 无需开通网银\",\"limit\":2000,\"display\":0}]";

    private static boolean enabled = false;

    public static JSONArray defaultFirms() throws JSONException {
        // Parses a new array on every call, so callers can modify the result without changing
        // later results.
        return new JSONArray(defaultJson);
    }

    /**
     * Returns null in four cases: no user is logged in, nothing is stored, the stored value is
     * empty, or PayFirm.fromJsonString throws. Any exception is printed and swallowed.
     */
    public static PayFirm loadPayFirm(Context context){
        try {
            String firmStr = SharedPrefs.getUserString(context, "pay_frequently_mode", null);
            if(firmStr != null && !"".equals(firmStr))
            {
            	return PayFirm.fromJsonString(firmStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void savePayFirm(Context context, PayFirm pay){
        try {
        	// Passing null to SharedPreferences putString removes the key, so a null pay clears
        	// the stored choice. With no logged-in user, SharedPrefs skips the write.
        	if(pay == null)
        		SharedPrefs.putUserString(context, "pay_frequently_mode", null);
        	else
        	    SharedPrefs.putUserString(context, "pay_frequently_mode", pay.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

}
