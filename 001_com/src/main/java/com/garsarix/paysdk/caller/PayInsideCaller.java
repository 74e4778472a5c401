/*
 * Serves as the process-wide entry point for the SDK's session features: initialization, the
 * floating button, login checks, logout and order-status queries. Login state is read from
 * UserState, where any stored user means logged in. Logout goes from logout to requestLogout,
 * which shows the progress dialog and sends the request, then to LogoutCallback, whose outcome is
 * posted to the UI thread as a task. Those tasks and onPause share progressDialog and
 * dialogDismissed so the dialog closes once, and onResume stores the activity that onFloatClick
 * starts activities from.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.InitManager;
import com.garsarix.paysdk.R;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.CPUserInfo;
import com.garsarix.paysdk.enter.LogUtil;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.message.CloudSdk;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.ui.activity.UserCenterActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.dialog.LoadingDialogFragment;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONObject;

public class PayInsideCaller implements FloatClickListener {
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * never see a half-built instance.
     */
    private static volatile PayInsideCaller instance;

    /**
     * Created anew by each showLogoutProgress and dismissed by the logout tasks or by onPause; it
     * stays null until the first logout request.
     */
    LoadingDialogFragment progressDialog;
    /**
     * False while the current dialog is showing; whoever dismisses it sets the flag to true, so no
     * path dismisses it twice.
     */
    boolean dialogDismissed = false;
    /**
     * Set only by onResume; onFloatClick and startActivityWithExtras use it, so onResume must run
     * before the floating button can be clicked.
     */
    private Activity activity;

    public static PayInsideCaller getInstance() {
        if (instance == null) {
            synchronized (PayInsideCaller.class) {
                if (instance == null) {
                    instance = new PayInsideCaller();
                }
            }
        }
        return instance;
    }

    //初始化支付功能
    public void initPay(Activity activity, int screen, boolean openAd, int adPicId) {

        InitManager.getInstance().configure(activity, screen, openAd, adPicId);

        UserState.setLoginInProgress(true);
        // With cloud debug enabled the startup request is skipped, and update success with both
        // flags false is reported straight away.
        if (!CloudSdk.isDebugEnabled()) {
            InitManager.getInstance().start();
        } else {
            PayCallbacks.getInstance().notifyUpdateSuccess(false, false);
        }
        // The floating button is set up after startup has been triggered, with this caller as its
        // click listener.
        registerCallbacks(activity);
    }


    private void registerCallbacks(Activity activity) {
        FloatManager.getInstance().init(activity);
        FloatManager.getInstance().setClickListener(this);
    }

    @Override
    public void onFloatClick(View floatView) {

        StatisticsReporter.reportEvent(activity, "8", "101");
        FloatManager.getInstance().hide();
        if (!isLoggedIn()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("source", 1);
        startActivityWithExtras(UserCenterActivity.class, extras);

    }


    //支付相关Resume、回收悬浮框资源等处理
    public void onResume(Activity activity) {
        // Stored before the early return, so the activity is updated even when no user is logged
        // in.
        this.activity = activity;
        UserInfo userInfo = UserState.getUserInfo();
        if (userInfo == null) {
            return;
        }
        int unReadMessageNum = userInfo.getUnreadMessageNum();
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("PayInsideCaller",
                    "onResume() unReadMessageNum = " + unReadMessageNum);
        }
        // With unread messages the badge shows their count; with none, the badge is cleared and
        // the red-point preferences decide whether the button collapses or expands.
        if (unReadMessageNum == 0) {

            boolean showRedPoint = false;
            try {
                boolean activity_redPoint = SharedPrefs.getBoolean(activity, "show_recharge_red_point", false);
                boolean vip_redPoint = SharedPrefs.getBoolean(activity, "show_vip_red_point", false);
                boolean voucher_redPoint = SharedPrefs.getBoolean(activity, "show_voucher_red_point", false);
                showRedPoint = activity_redPoint | vip_redPoint | voucher_redPoint;

            } catch (Exception e) {
                e.printStackTrace();
                HMLogger.logDebug("PayInsideCaller", e.getMessage());
                return;
            }
            FloatManager.getInstance().setHotDotMessage("");
            if (showRedPoint) {
                FloatManager.getInstance().collapse();
            } else {
                FloatManager.getInstance().expand();
            }
        } else {
            // 消息个数 => setHotDotMessage()
            // 0 => 空
            // 0 < and < 10 => 具体数字
            // >= 10 => 9+

            if (unReadMessageNum < 10) {
                FloatManager.getInstance().collapse();
                FloatManager.getInstance().setHotDotMessage(String.valueOf(unReadMessageNum));
            } else {
                FloatManager.getInstance().collapse();
                FloatManager.getInstance().setHotDotMessage("9+");
            }
        }
        // Reached from every branch except the early returns, so the button is refreshed for this
        // activity and shown.
        FloatManager.getInstance().refresh(activity);
        FloatManager.getInstance().show();
    }

    public void onPause(Activity host) {
        FloatManager.getInstance().hide();
        // The null check covers a pause that happens before any logout has created a dialog.
        if (!dialogDismissed && progressDialog != null) {
            progressDialog.dismiss();
            dialogDismissed = true;
        }
    }

    public void openUserModule(Activity activity) {
        if (isLoggedIn()) {
            PayCallbacks.getInstance().notifyLoggedIn();
        } else {
            startActivityNewTask(activity, UserModuleActivity.class);
        }
    }

    private void startActivityWithExtras(Class activityClazz, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(activity, activityClazz);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void startActivityNewTask(Activity activity, Class activityClazz) {
        Intent intent = new Intent();
        intent.setClass(activity, activityClazz);
        // CLEAR_TOP together with NEW_TASK brings an existing instance of the target forward and
        // closes the activities above it instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void logout(Activity activity, OnLogoutListener logoutListener) {
        // Without a session, no request is sent and no listener is called; only a short failure
        // toast is shown.
        if (!isLoggedIn()) {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.logout_fail),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        FloatManager.getInstance().hide();

        // The listener is stored before the request, so the UI-thread tasks can reach it through
        // PayCallbacks.
        PayCallbacks.getInstance().setLogoutListener(logoutListener);
        requestLogout(activity);
    }

    final void showLogoutSuccess(Activity activity) {
        activity.runOnUiThread(new LogoutSuccessTask(this, activity));
    }

    void showServerError(Activity activity, ApiResult apiResult) {
        activity.runOnUiThread(new ServerErrorTask(this, activity, apiResult));
    }

    void showErrorToast(Activity activity, int errorCode, String str) {
        activity.runOnUiThread(new LoginErrorTask(this, activity, errorCode, str));
    }

    //判断是否登录
    public boolean isLoggedIn() {
        UserInfo userInfo = UserState.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        return true;
    }

    public void openUserCenter(Activity activity) {
        if (isLoggedIn()) {
            startActivityNewTask(activity, UserCenterActivity.class);
            FloatManager.getInstance().hide();
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.open_user_center_fail),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Copies the login name, id and token into a new CPUserInfo on every call, and returns null
     * when logged out.
     */
    public CPUserInfo getUserInfo() {
        if (isLoggedIn()) {
            CPUserInfo cpUserInfo = new CPUserInfo();
            UserInfo userInfo = UserState.getUserInfo();
            cpUserInfo.setUserName(userInfo.getOldLoginName4Client());
            cpUserInfo.setUid(userInfo.getCpidOrId());
            cpUserInfo.setvToken(userInfo.getVToken());
            return cpUserInfo;
        } else {
            return null;
        }
    }

    //初始化支付入口
    public void setupPayEntry(Activity activity, boolean canChangeOrientation, int screen) {
        InitManager.getInstance().configure(activity, canChangeOrientation, screen);
        InitManager.getInstance().start();
    }

    //支付结果查询
    public void queryOrder(final Activity activity, final String orderNo, OnQueryOrderListener onQueryOrderListener) {
        // A true result means the listener has already been told of the failure, so nothing is
        // sent.
        if (checkOrderParams(orderNo, onQueryOrderListener)) return;

        PayRequestManager.getInstance().sendPayRequest(
                activity,
                buildQueryRequest(orderNo),
                null,
                new QueryOrderCallback(this, onQueryOrderListener, orderNo, activity));
    }

    /**
     * 1003 is not included here because QueryOrderCallback handles it separately with a forced
     * logout.
     */
    boolean isLoginErrorCode(int code) {
        return code == 1001
                || code == 1002
                || code == 1004;
    }

    /**
     * Assumes a logged-in user, which queryOrder ensures by calling checkOrderParams first. The
     * user's id becomes the from-account, the token becomes the remark, and the order number
     * becomes the to-account.
     */
    @NonNull
    private TransferParam buildQueryRequest(String orderNo) {
        TransferParam transferParam = new TransferParam();
        transferParam.setFromAccount(UserState.getUserInfo().getCpidOrId());
        transferParam.setRemark(UserState.getUserInfo().getToken());
        transferParam.setStatus(1);
        transferParam.setTransferType(2);
        transferParam.setToAccount(orderNo);
        return transferParam;
    }

    /**
     * The login check runs first, so with no user and an empty order number the failure code is
     * 50004, not 50003.
     */
    private boolean checkOrderParams(String orderNo, OnQueryOrderListener onQueryOrderListener) {
        if (UserState.getUserInfo() == null) {
            notifyQueryFailed(50004, "用户未登录", onQueryOrderListener, orderNo);
            return true;
        }
        if (orderNo == null || "".equals(orderNo)) {
            notifyQueryFailed(50003, "订单号为空", onQueryOrderListener, orderNo);
            return true;
        }
        return false;
    }

    void handleQueryResult(JSONObject result, OnQueryOrderListener listener, String orderNo) {
        if (!result.has("verify_result")) {
            notifyQueryFailed(50002, "订单状态获取失败!", listener, orderNo);
            return;
        }
        int verifyResult = parseVerifyResult(result);
        // This success call needs a non-null listener; only notifyQueryFailed tolerates a null
        // one.
        listener.onQueryOrderSuccessed(orderNo, verifyResult);
    }

    /**
     * Maps the raw status into SDK codes: 0 becomes 50011, 1 becomes 50012 and 2 becomes 50005.
     * Any other value is returned unchanged, so 7 stays 7. A non-numeric field reads as 0 through
     * optInt and so becomes 50011.
     */
    private int parseVerifyResult(JSONObject result) {
        int verifyResult = result.optInt("verify_result");

        switch (verifyResult) {
            case 0:
                verifyResult = 50011;
                break;
            case 1:
                verifyResult = 50012;
                break;
            case 2:
                verifyResult = 50005;
                break;
        }
        return verifyResult;
    }

    void notifyQueryFailed(int errorCode, String message, OnQueryOrderListener listener, String orderNo) {
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setErrorMessage(message);
        errorInfo.setStateCode(errorCode);
        if (listener != null) {
            listener.onQueryOrderFailed(orderNo, errorInfo);
        }
    }

    /**
     * Called from the query callback on code 1003. Only the toast is posted to the UI thread; the
     * logout and the clearing of the user run on the calling thread. Because the user is cleared
     * before openUserModule, isLoggedIn is false there and the login activity is started.
     */
    final void handleForceLogout(final Activity activity) {
        activity.runOnUiThread(new LogoutReplaceHintTask(this, activity));
        UserUtils.logoutInBackground(activity);
        UserState.setUserInfo(null);

        // The local broadcast asks receivers of this action to close their activities before the
        // login UI opens.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("android.intent.action.FINISH_ACTIVITY"));
        openUserModule(activity);
    }

    private void requestLogout(final Activity activity) {
        showLogoutProgress(activity);
        LogUtil.i("注销请求开始");
        UserUtils.sendLoginRequest(
                activity,
                new LogoutCallback(this, activity),
                null);
    }

    private void showLogoutProgress(Activity activity) {
        progressDialog = new LoadingDialogFragment();
        // The flag is reset after show, so the next task or onPause dismisses this new dialog.
        progressDialog.show(activity.getFragmentManager(), "init_progress");
        dialogDismissed = false;
    }
}
