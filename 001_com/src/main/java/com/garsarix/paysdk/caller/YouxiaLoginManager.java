/*
 * Drives a two-request login from launch info found in the activity. checkLoginState reads and
 * stores that info and tests its age. startLogin then splits it into the fields kept here, shows a
 * loading dialog and sends the auth-info request; that request's callback calls
 * requestLoginWithToken, and the login callback ends in onLoginSuccess or onLoginFailed.
 * startLogin depends on the loginInfo that an earlier checkLoginState call set, and the two
 * outcome methods dismiss the dialog that startLogin created.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.text.TextUtils;

import com.garsarix.paysdk.custom.ProgressDialogHelper;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.ResultParam;
import com.garsarix.paysdk.g.b.apiparams.StatusParam;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游侠登录管理类
 */
public class YouxiaLoginManager {
    /**
     * Raw launch info. Only checkLoginState sets it; startLogin parses it again.
     */
    private String loginInfo;
    Activity activity;
    private ProgressDialogHelper loadingDialog;
    private String openId;
    private String requestType;
    private String channel;
    /**
     * Taken from the decoded launch info and sent as the result extra in requestLoginWithToken.
     */
    private String authCode;

    YouxiaLoginManager() {
    }


    /**
     * Returns the instance held by LoginManagerHolder.
     */
    public static YouxiaLoginManager getInstance() {
        return LoginManagerHolder.instance;
    }
    /**
     * 判断是否由游侠启动（启动信息中含有 "haima"），
     * 且授权时间在10分钟之内或之前已经登录过
     *
     * @param activity
     * @return boolean
     */
    public boolean checkLoginState(Activity activity) {
        this.activity = activity;
        loginInfo = Utils.findHaimaEntry(activity);
        // Null or empty launch info, or info without the marker string, returns false.
        if (!TextUtils.isEmpty(loginInfo)) {
            if (loginInfo.contains("haima")) {
                return isRecentlyLoggedIn();
            }
        }
        return false;
    }

    private boolean isRecentlyLoggedIn() {
        // The launch info is '#'-separated. Its third field decodes into a second '#'-separated
        // string that must have at least five fields, the fourth being a timestamp in seconds.
        String[] info = loginInfo.split("#");
        String requestResult, tempStr;
        if (info.length < 3) {
            return false;
        }
        else {
            requestResult =  Utils.decodeValue(info[2]);
            if (TextUtils.isEmpty(requestResult)) {
                return false;
            }
            else {
                tempStr = requestResult;
            }
        }

        String[] split = tempStr.split("#");
        if (split.length < 5) {
            return false;
        }
        long authTimeStamp = Long.parseLong(split[3]);
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        // Integer division in minutes. With an auth time of 1000 and a current time of 1500,
        // 500/60 gives 8, which passes; a gap of 600 seconds gives 10, which fails.
        long distanceInMins = (currentTimeStamp - authTimeStamp) / 60;//获取间隔分钟数

        // onLoginSuccess sets this flag, so after one successful login the age test no longer
        // decides the result.
        return distanceInMins < 10 || SharedPrefs.getBoolean(activity, "youxia_user_logined", false);
    }

    /**
     * 开始登录
     *
     * @param activity
     */
    public void startLogin(Activity activity) {
        HmLogger.info("游侠登录开始");
        this.activity = activity;

        // A new dialog is created on each call; onLoginSuccess and onLoginFailed dismiss the one
        // created last.
        loadingDialog = new ProgressDialogHelper(activity);
        loadingDialog.show();
        // This uses the layout that isRecentlyLoggedIn checked. Field 1 is the version, and the
        // decoded field 2 yields openId, request type, channel, timestamp and auth code, in that
        // order. The stored fields feed the two later requests.
        String[] info = loginInfo.split("#");
        String version = info[1];//版本号
        String decodeValue = Utils.decodeValue(info[2]);
        String[] split = decodeValue.split("#");

        openId = split[0];
        requestType = split[1];//请求类型
        channel = split[2];//渠道
        String timestamp = split[3];//时间戳
        authCode = split[4];//签名

        HmLogger.verbose("version =  " + version);
        HmLogger.verbose("openId =  " + openId);
        HmLogger.verbose("type =  16843169");
        HmLogger.verbose("timeStamp =  " + timestamp);
        HmLogger.verbose("channel =  " + channel);
        HmLogger.verbose("authCode =  ***");
        requestAuthInfo();

    }

    /**
     * 请求授权信息
     */
    private void requestAuthInfo() {
        StatusParam statusParam = new StatusParam();
        // requestType must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        statusParam.setStatusCode(Integer.parseInt(requestType));
        RequestDispatcher.getInstance().sendRequest(activity, statusParam, new AuthInfoCallback(this), null);
    }

    final void showLoginUi() {
        // The task is posted to the activity's UI thread, so callbacks may call this from any
        // thread.
        activity.runOnUiThread(new ShowLoginUiTask(this));
    }

    /**
     * 用授权信息登录
     *
     * @param resultData 授权信息
     */
    void requestLoginWithToken(String resultData) {
        // The ResultParam carries the request type as its code, authCode as its extra, the JSON
        // object {"openid": openId} as its message, and the auth_info token from AuthInfoCallback
        // as its data.
        ResultParam login = new ResultParam();
        login.setResultCode(Integer.parseInt(requestType));
        login.setResultExtra(authCode);

        JSONObject tempResult = new JSONObject();
        try {
            tempResult.put("openid", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login.setResultMsg(tempResult.toString());

        login.setResultData(resultData);
        RequestDispatcher.getInstance().sendRequest(activity, login, new LoginCallback(this), null);


    }

    void onLoginSuccess(LoginData loginData) {
        // Dismisses the dialog and stores the user data in UserState. It then persists the login
        // flag that checkLoginState reads, resets UserState's initialized flag, and notifies
        // listeners last.
        loadingDialog.dismiss();
        UserState.setUserInfo(loginData.getUserInfo());
        UserState.setChannelList(loginData.getNotices());
        PayInsideCaller.getInstance().onResume(activity);
        SharedPrefs.putBoolean(activity, "youxia_user_logined", true);
        UserState.setInitialized(false);
        HmLogger.debug("传递登录成功的回调");
        PayCallbacks.getInstance().notifyLoginSuccess(PayInsideCaller.getInstance().getUserInfo());
    }

    final void onLoginFailed() {
        // Dismisses the dialog and then shows the login UI.
        loadingDialog.dismiss();
        showLoginUi();
    }
}
