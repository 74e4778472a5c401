/*
 * Drives a WeChat login that is carried out by a separate assistant app. login checks that WeChat
 * is installed and new enough, then starts the login activity of the first of two fixed assistant
 * packages that is present. The result comes back as a broadcast to WeChatResponseReceiver, which
 * must be registered beforehand with registerResponseReceiver. The receiver passes the result to
 * requestAuthInfo, and WeChatAuthCallback reports to authListener without a null check, so the
 * listener must be set first.
 */
package com.garsarix.paysdk.caller;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.StatusParam;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.Utils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginHelper {
    WeChatAuthListener authListener;
    /**
     * Stores the isAuto flag of the latest login call; WeChatAuthCallback copies it into
     * ThirdLoginInfo as the auto-login flag.
     */
    boolean isRequested;
    private WeChatResponseReceiver responseReceiver;
    private FilterChain filterChain;

    public WeChatLoginHelper(FilterChain filterChain) {
        this.filterChain = filterChain;
    }

    public void setAuthListener(WeChatAuthListener authListener) {
        this.authListener = authListener;
    }

    public void login(boolean isAuto, Context context) {
        // Set before the checks, so even a login that stops at a toast updates the flag.
        isRequested = isAuto;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);

        if (!wxapi.isWXAppInstalled() || wxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            UiHelper.showToast(
                    context,
                    R.string.user_login_wechat_version_or_uninstall
            );
            return;
        }

        String targetPkgName;
        // The first package is preferred when both are installed.
        if (Utils.isPackageInstalled(context, "com.haimayunwan")) {
            targetPkgName = "com.haimayunwan";
        } else if (Utils.isPackageInstalled(context, "me.haima.androidassist")) {
            targetPkgName = "me.haima.androidassist";
        } else {
            UiHelper.showLongToast(context,
                    R.string.user_login_wechat_uninstall_garsarix);
            return;
        }

        // A missing or inaccessible activity in the chosen package ends in an update-hint toast
        // instead of a crash.
        try {
            launchWeChatLogin(context, targetPkgName);
        } catch (ActivityNotFoundException exception) {
            UiHelper.showToast(
                    context,
                    R.string.user_login_wechat_update_garsarix
            );
        } catch (SecurityException e) {
            UiHelper.showLongToast(context, R.string.user_login_wechat_update_garsarix);
        }
    }

    public void launchWeChatLogin(Context context, String targetPkgName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The extra carries this app's package name, which is the same prefix used by the response
        // action registered in registerResponseReceiver.
        intent.putExtra("packageName", context.getPackageName());
        intent.setComponent(new ComponentName(
                targetPkgName,
                targetPkgName + ".ui.activity.user.UserWeixinLoginActivity"
        ));
        context.startActivity(intent);
    }

    public void registerResponseReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(context.getPackageName() + ".action.weixin.RESPONSE");
        // Each call creates a new receiver and overwrites the field, so only the latest receiver
        // can be unregistered through unregisterResponseReceiver.
        responseReceiver = new WeChatResponseReceiver(this);
        context.registerReceiver(responseReceiver, intentFilter);
    }

    public void unregisterResponseReceiver(Context context) {
        if (responseReceiver != null) {
            context.unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * Copies every entry of the serializable "data" extra, expected to be a HashMap, into a new
     * JSONObject; put throws JSONException for a non-finite number.
     */
    JSONObject parseResponseExtras(Intent data) throws JSONException {
        JSONObject json = new JSONObject();
        Serializable serializable = data.getSerializableExtra("data");
        @SuppressWarnings("unchecked")
        HashMap<String, Object> extras = (HashMap<String, Object>) serializable;
        for (String key : extras.keySet()) {
            json.put(key, extras.get(key));
        }
        return json;
    }

    void requestAuthInfo(JSONObject params, Context context) {
        RequestDispatcher requestDispatcher = RequestDispatcher.getInstance();
        StatusParam param = new StatusParam();
        // The params JSON is sent as the status message text, and the same object is kept in the
        // callback to become the auth info.
        param.setStatusCode(2);
        param.setStatusMessage(params.toString());
        requestDispatcher.sendRequest(
                context,
                param,
                new WeChatAuthCallback(this, context, params), filterChain);
    }
}
