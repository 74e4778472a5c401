package com.garsarix.paysdk.caller;

import android.support.v4.app.FragmentActivity;

import com.alipay.sdk.app.AuthTask;
import com.garsarix.paysdk.databean.AlipayResult;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.apiparams.StatusParam;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alipay authorization (login with Alipay, real-name by Alipay): get the signed auth info from the
 * server (third_auth_type 1), let the Alipay SDK authorize it, and hand the result to the listener
 * as a ThirdLoginInfo of type 1 (auth info = the Alipay result JSON, extra = the server's auth_info).
 */
public class AuthManager {

    private final FragmentActivity activity;
    private final FilterChain filterChain;
    private AuthListener listener;
    private boolean autoLogin;

    public AuthManager(FragmentActivity activity, FilterChain filterChain) {
        this.activity = activity;
        this.filterChain = filterChain;
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(boolean autoLogin) {
        this.autoLogin = autoLogin;
        StatusParam param = new StatusParam();
        param.setStatusCode(1);
        RequestDispatcher.getInstance().sendRequest(activity, param, new AuthInfoReply(this), filterChain);
    }

    /**
     * Runs on a worker thread: the Alipay SDK blocks until the player is done. 9000 with
     * result_code 200 is a success.
     */
    void authorize(String authInfo) {
        String raw = new AuthTask(activity).auth(authInfo, true);
        AlipayResult result = new AlipayResult(raw);
        if ("9000".equals(result.getResultStatus()) && "200".equals(result.getResultCode())) {
            ThirdLoginInfo info = new ThirdLoginInfo();
            info.setAuthType(1);
            info.setAuthInfo(result.toJson());
            info.setExtraInfo(authInfo);
            info.setAutoLogin(autoLogin);
            HmLogger.info("支付宝授权成功");
            listener.onAuthSuccess(info);
        } else {
            HmLogger.info("支付宝授权失败: resultStatus = " + result.getResultStatus()
                    + ", result_code = " + result.getResultCode());
            listener.onAuthFailure(result.getResultStatus(), result.getResultCode());
        }
    }

    /** Reply to get_third_fast_login_auth_info; a failure is reported as Alipay's 4000/6002. */
    static final class AuthInfoReply implements TextCallback, Runnable {
        final AuthManager manager;
        String authInfo;

        AuthInfoReply(AuthManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(String body) {
            try {
                ApiResult apiResult = ResponseParser.parse(manager.activity, body);
                if (apiResult.getCode() == 1000) {
                    authInfo = ((JSONObject) apiResult.getData()).getString("auth_info");
                    new Thread(this).start();
                    return;
                }
                HmLogger.info("支付宝授权信息请求业务逻辑错误: " + apiResult.getCode() + " " + apiResult.getMessage());
            } catch (JSONException e) {
                HmLogger.error(e.getMessage());
            }
            manager.listener.onAuthFailure("4000", null);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            HmLogger.info("支付宝授权信息请求网络错误: " + errorCode + " " + errorMessage);
            manager.listener.onAuthFailure("6002", null);
        }

        @Override
        public void run() {
            manager.authorize(authInfo);
        }
    }
}
