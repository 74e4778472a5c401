/*
 * Static helpers for the SDK's user-facing flows. They send the login request from the stored
 * user, run logout and user-record saving on new threads, and route message clicks to the web
 * view, the recharge screen or an external app. They also mask contact details and work out the
 * displayed name and coin balance. Most methods read the current user from UserState. Several,
 * such as sendLoginRequest, computeBalance and the support checks, assume that user is non-null
 * and are only safe to call after login.
 */
package com.garsarix.paysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.garsarix.paysdk.InitManager;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.g.e.order.UrlProvider;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.LoginParam;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.activity.WebViewActivity;

import java.math.BigDecimal;
import java.net.MalformedURLException;

public class UserUtils {

    /**
     * Sends the stored login name as the username and the stored token as the password. It needs
     * UserState.getUserInfo() to be non-null.
     */
    public static void sendLoginRequest(Context context, TextCallback callback, FilterChain httpFilterChain){
        LoginParam payParam = new LoginParam();
        payParam.setUsername(UserState.getUserInfo().getLoginName());
        payParam.setPassword(UserState.getUserInfo().getToken());
        RequestDispatcher.getInstance().sendRequest(context, payParam, callback, httpFilterChain);
    }

    public static void logoutInBackground(Activity activity){
        // Starts a new thread for each call. Nothing waits for the logout to finish.
        new Thread(new ActivityTask(activity)).start();
    }

    public static void showToast(Activity activity, String msg){
        // Dismisses any loading dialog first, so the toast is not shown behind it.
        DialogHelper.dismissLoading();
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public static void handleMessageClick(final Activity activity, ImageTextMessageContent content) {
        if(content == null )
            return;
        int clickType = content.getClickType();
        if(FeatureFlags.isTestMode()){
            HMLogger.logDebug("UserUtils", "onClickJump() clickType = "+clickType);
        }
        // Click types other than 1, 2 and 3 do nothing.
        switch (clickType) {
            case 1:
                // open inner browser
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("click_url", content.getClickUrl());
                intent.putExtra("title", content.getTitle());
                intent.putExtra("source_url", "source_from_ad");
                activity.startActivity(intent);
                break;
            case 2:
                // Opens recharge only for a logged-in user whose support flag is 1. Before
                // opening, it reports an event with the content id and category joined by a comma.
                if(PayInsideCaller.getInstance().isLoggedIn() && UserState.getUserInfo().isSupportHaimaCoin() == 1){
                    StatisticsReporter.reportEvent(activity, "6", "102-1", ""+content.getId()+","+content.getCategory());
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                }
                break;
            case 3:
                // Launches the first of the two packages that is installed. If neither is
                // installed, it opens the download URL from InitManager.
                if(AppLauncher.isAppInstalled(activity.getApplication(), "com.haimayunwan")){
                    AppLauncher.launchApp(activity, "com.haimayunwan");
                }else if(AppLauncher.isAppInstalled(activity.getApplication(), "me.haima.androidassist")){
                    AppLauncher.launchApp(activity, "me.haima.androidassist");
                }else {
                    AppLauncher.openUrl(activity, InitManager.getInstance().getDownloadUrl());
                }
                break;
        }

    }

    public static String buildAccountUrl(String account) throws MalformedURLException{
        // The sign is md5Sign of the account followed by a fixed client string. That same string
        // is sent as request_source_index. The account is appended to the URL as given, without
        // encoding.
        String token = account + "ANDROID_PAYSDK_CLIENT";
        String sign = CodecUtils.md5Sign(token);

        StringBuilder builder = new StringBuilder();
        builder.append(UrlProvider.getUserVipUrl()).append("?");
        builder.append("account=").append(account).append("&");
        builder.append("sign=").append(sign).append("&");
        builder.append("request_source_index=").append("ANDROID_PAYSDK_CLIENT");

        return builder.toString();
    }
    public static void openWebView(Activity activity, String title, String clickUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("click_url", clickUrl);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns at once. The record is saved later on a new thread by SaveUserInfoTask.
     */
    public static void saveUserInfoToLocal(LoginData loginData, String accountName, boolean useToken, Activity activity){
        if(FeatureFlags.isTestMode()){
            HMLogger.logDebug("UserUtils", "saveUserInfoToLocal() accountName = "+accountName);
        }
        new Thread(new SaveUserInfoTask(loginData, accountName, useToken, activity)).start();
    }

    public static String maskMobile(String mobile) {
        if(mobile == null)
            return "";
        // Expects at least 11 characters. Shorter input throws StringIndexOutOfBoundsException.
        // Example: "13812345678" gives "138****5678"; characters 3 to 6 are replaced and any
        // characters after 11 are dropped.
        String head = mobile.substring(0, 3);
        String tail = mobile.substring(7, 11);
        return head + "****" + tail;
    }

    public static String maskEmail(String email) {
        if(email == null)
            return "";
        // With no "@", the end of the string acts as the split point, so the tail is empty.
        int at = email.indexOf("@");
        if(at < 0)
            at = email.length();
        String head = email.substring(0, Math.max(0, at - 4));
        String tail = email.substring(at, email.length());
        return head + "****" + tail;
    }

    public static String getDisplayName() {
        // A non-null access token is returned as is. Otherwise the first non-empty of mobile,
        // email and login name is used, and "" when there is no user.
        String displayName = UserState.getAccessToken();
        if(displayName == null){
            UserInfo user = UserState.getUserInfo();
            if(user != null){
                String mobile = user.getMobile();
                String email = user.getEmail();
                if(!TextUtils.isEmpty(mobile)) {
                    displayName = mobile;
                }else if(!TextUtils.isEmpty(email)) {
                    displayName = email;
                }else {
                    displayName = user.getLoginName();
                }
            }else {
                displayName = "";
            }
        }
        return displayName;
    }

    public static double getBalance(Activity activity) {
        UserInfo user =UserState.getUserInfo();
        // With no user, this opens the user module, finishes the calling activity and reports a
        // balance of 0.
        if(user == null){
        	openUserModule(activity);
        	activity.finish();
            return 0;
        }
        return computeBalance();
    }
    
    private static double computeBalance() {
        double money;
        if(UserUtils.isHaimaCoinSupported()){
            if(UserUtils.isVirtualMoneySupported()){
                // When virtual money is also supported, both amounts are rounded to two places and
                // added. Example: 10.005 and 2.1 give 10.01 plus 2.10, which is 12.11. Without
                // coin support the balance is 0.
                money = BigDecimalMath.addToDouble(BigDecimal.valueOf(UserState.getUserInfo().getHaimaCoinMoney()), BigDecimal.valueOf(UserState.getUserInfo().getVirtualMoney()));
            }else {
                money = UserState.getUserInfo().getHaimaCoinMoney();
            }
        }else {
            money = 0;
        }
        return money;
    }

    public static boolean isHaimaCoinSupported() {
        return UserState.getUserInfo().isSupportHaimaCoin() == 1;
    }
    
    public static boolean isVirtualMoneySupported() {
        return UserState.getUserInfo().isSupportVirtualMoney() == 1;
    }

    public static void openUserModule(Activity activity) {
        activity.startActivity(new Intent(activity, UserModuleActivity.class));
    }

    public static boolean isAliPayNoPwdAuth() {
        UserInfo user = UserState.getUserInfo();
        if(user == null)
            return false;
        // Expects the stored value to be an integer string. A null or non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(user.getAliPayNoPwdAuth()) == 1;
    }
}
