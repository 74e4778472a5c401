/*
 * Thin wrappers over one SharedPreferences file, "app_conf". The plain methods read and write keys
 * as given. The User variants prefix each key with the current user's id, so every logged-in user
 * gets a separate value.
 */
package com.garsarix.paysdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;

public class SharedPrefs {

    private static final String APP_CONF = "app_conf";

    public static void putInt(Context ctx, String key, int val){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        // commit writes synchronously on the calling thread. Its success result is discarded here
        // and in every other put method.
        SharedPreferences.Editor editor = conf.edit();
        editor.putInt(key, val);
        editor.commit();
    }


    public static void putBoolean(Context ctx, String key, boolean value){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        SharedPreferences.Editor editor = conf.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putLong(Context ctx, String key, long val){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        SharedPreferences.Editor editor = conf.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void putString(Context ctx, String key, String val){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        SharedPreferences.Editor editor = conf.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static int getInt(Context ctx, String key, int defVal){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        return conf.getInt(key, defVal);
    }


    public static boolean getBoolean(Context ctx, String key, boolean defVal){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        return conf.getBoolean(key, defVal);
    }

    public static long getLong(Context ctx, String key, long defVal){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        return conf.getLong(key, defVal);
    }

    public static String getString(Context ctx, String key, String defVal){
        SharedPreferences conf =
                ctx.getSharedPreferences(APP_CONF, Context.MODE_APPEND);
        return  conf.getString(key, defVal);
    }

    /**
     * Example: user id 42 and key "pay_frequently_mode" give "42_pay_frequently_mode". The
     * prefixed keys share the file with plain keys, so a plain key of the same shape would collide
     * with them.
     */
    private static String userKey(String key) {
        UserInfo user = UserState.getUserInfo();
        if (user != null) {
            String namespace = String.valueOf(user.getUserId());
            return namespace + "_" + key;
        }
        // Returns null when no user is logged in. The User methods then skip writes and return the
        // caller's default.
        return null;
    }

    public static void putUserBoolean(Context ctx, String key, boolean value) {
        String userKey = userKey(key);
        // A non-null result always contains "_", so this check only filters out the no-user case.
        if (!TextUtils.isEmpty(userKey)) {
            putBoolean(ctx, userKey, value);
        }
    }

    public static boolean getUserBoolean(Context ctx, String key, boolean defVal) {
        String userKey = userKey(key);
        if (TextUtils.isEmpty(userKey)) {
            return defVal;
        }
        return getBoolean(ctx, userKey, defVal);
    }

    public static void putUserString(Context ctx, String key, String val) {
        String userKey = userKey(key);
        if (!TextUtils.isEmpty(userKey)) {
            putString(ctx, userKey, val);
        }
    }

    public static String getUserString(Context ctx, String key, String defVal) {
        String userKey = userKey(key);
        if (TextUtils.isEmpty(userKey)) {
            return defVal;
        }
        return  getString(ctx, userKey, defVal);
    }

    public static void putUserLong(Context ctx, String key, long val) {
        String userKey = userKey(key);
        if (!TextUtils.isEmpty(userKey)) {
            putLong(ctx, userKey, val);
        }
    }

    public static long getUserLong(Context ctx, String key, long defVal) {
        String userKey = userKey(key);
        if (TextUtils.isEmpty(userKey)) {
            return defVal;
        }
        return getLong(ctx, userKey, defVal);
    }

}
