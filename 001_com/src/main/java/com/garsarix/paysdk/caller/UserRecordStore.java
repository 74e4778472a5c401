package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garsarix.paysdk.databean.UserRecordBean;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的登录帐号（最近登录的在前）与自动登录 token（属于第一个帐号）
 */
public class UserRecordStore {
    private static final String KEY_RECORDS = "user_records";
    private static final String KEY_TOKEN = "user_record_token";

    private static UserRecordStore instance;

    private Context context;
    private String token;

    public static synchronized UserRecordStore getInstance() {
        if (instance == null) {
            instance = new UserRecordStore();
        }
        return instance;
    }

    public synchronized List loadRecords(Context context) {
        this.context = context.getApplicationContext();
        token = SharedPrefs.getString(context, KEY_TOKEN, null);
        List<UserRecordBean> records = new ArrayList<UserRecordBean>();
        JSONArray array = new JSONArray(SharedPrefs.getString(context, KEY_RECORDS, "[]"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            UserRecordBean record = new UserRecordBean();
            record.setUserId(o.optString("user_id", null));
            record.setAccountName(o.optString("account_name", null));
            records.add(record);
        }
        return records;
    }

    /**
     * Puts the record first (replacing one with the same account name); a null token turns
     * auto-login off.
     */
    public synchronized void addRecord(UserRecordBean record, String token, Activity activity) {
        List records = loadRecords(activity);
        removeByName(records, record.getAccountName());
        records.add(0, record);
        saveRecords(records);
        this.token = token;
        SharedPrefs.putString(context, KEY_TOKEN, token);
    }

    /**
     * @return 1 when the account was found and removed, otherwise 0
     */
    public synchronized int removeRecord(String accountName, Context context) {
        List records = loadRecords(context);
        boolean wasFirst = !records.isEmpty()
                && TextUtils.equals(accountName, ((UserRecordBean) records.get(0)).getAccountName());
        if (!removeByName(records, accountName)) {
            return 0;
        }
        saveRecords(records);
        if (wasFirst) {
            clearToken();
        }
        return 1;
    }

    public synchronized String getToken() {
        return token;
    }

    /**
     * The SDK runs inside the market app itself, whose saved token is checked by check_cloud_token.
     */
    public synchronized boolean isFromMarket() {
        return context != null && Utils.isHaimaApp(context);
    }

    public synchronized void logout(Activity activity) {
        context = activity.getApplicationContext();
        clearToken();
    }

    private void clearToken() {
        token = null;
        SharedPrefs.putString(context, KEY_TOKEN, null);
    }

    private static boolean removeByName(List records, String accountName) {
        for (int i = 0; i < records.size(); i++) {
            if (TextUtils.equals(((UserRecordBean) records.get(i)).getAccountName(), accountName)) {
                records.remove(i);
                return true;
            }
        }
        return false;
    }

    private void saveRecords(List records) {
        JSONArray array = new JSONArray();
        for (Object item : records) {
            UserRecordBean record = (UserRecordBean) item;
            JSONObject o = new JSONObject();
            o.put("user_id", record.getUserId());
            o.put("account_name", record.getAccountName());
            array.put(o);
        }
        SharedPrefs.putString(context, KEY_RECORDS, array.toString());
    }
}
