/*
 * Hosts the login flow. It shows the login fragment in one container and swaps in the register and
 * password-recovery fragments when a fragment reports a type code through onResult(int). Request
 * outcomes arrive through onResult(int, Object), are queued on the handler, and are handled by
 * handleMessage according to arg1. A successful login stores user data in UserState.
 * handleLoginFinish then either finishes or broadcasts a local action that one of the two
 * receivers registered in onCreate listens for. Fragments report title and tag through
 * onResult(ValueHolder); fragmentTag, loginData and isExitSdk are saved across recreation.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.ImageTextMessage;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.callback.DialogCallback;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.constants.NotifyConstants;
import com.garsarix.paysdk.enter.LogUtil;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.g.b.apiparams.ResultParam;
import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.ui.account.LoginFragment;
import com.garsarix.paysdk.ui.account.RegisterFragment;
import com.garsarix.paysdk.ui.account.RetrievePasswordEmailFragment;
import com.garsarix.paysdk.ui.account.RetrievePasswordIndexFragment;
import com.garsarix.paysdk.ui.account.RetrievePasswordPhoneFragment;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.ui.dialog.QrCodeDialogFragment;
import com.garsarix.paysdk.ui.dialog.ResetPasswordDialog;
import com.garsarix.paysdk.ui.dialog.SecurityDialogFragment;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.Utils;

import java.util.List;

public class UserModuleActivity extends BaseActivity implements DialogCallback, ActionCallback {

    private static final String TAG = "UserModuleActivity";

    /**
     * Fragment tags. LOGIN_FRAGMENT is also the back-stack name that onConfirm pops, and the other
     * tags are the values showSecurityHint matches against fragmentTag.
     */
    private static final String LOGIN_FRAGMENT = "LoginFragment";
    private static final String REGISTER_FRAGMENT = "CommonRegisterFragment";
    private static final String QUICK_REGISTER_FRAGMENT = "QuickRegisterFragment";
    private static final String INDEX_FRAGMENT = "RetrievePasswordIndexFragment";
    private static final String PHONE_FRAGMENT = "RetrievePasswordPhoneFragment";
    private static final String EMAIL_FRAGMENT = "RetrievePasswordEmailFragment";
    /**
     * Used only as the tag of the QR dialog shown for code 2015.
     */
    private static final String QR_FRAGMENT = "qrcode dialog";

    /**
     * Latest login or register payload taken from a handler message. It is saved as a parcelable,
     * and onLoginResult needs it to be non-null.
     */
    private LoginData loginData;
    /**
     * Starts true. It is cleared when the user center is opened or when the shown message has a
     * non-zero jump type, and it is saved and restored with the instance state.
     */
    private boolean isExitSdk = true;
    /**
     * Tag last reported through onResult(ValueHolder). It names the back-stack entry of the next
     * animated replace and picks the statistics event sent on back.
     */
    private String fragmentTag;

    /**
     * onResult(int, Object) posts every outcome here with what = 5001 and the outcome code in
     * arg1, which handleMessage switches on.
     */
    Handler handler = new UserModuleHandler(this);

    LoginFragment loginFragment;
    /**
     * The two register fragments and the email fragment are created once and reused. The phone and
     * index recovery fragments are rebuilt each time onResult(int) asks for them.
     */
    private RegisterFragment commonRegisterFragment;
    private RegisterFragment quickRegisterFragment;
    private RetrievePasswordIndexFragment retrievePasswordIndexFragment;
    private RetrievePasswordPhoneFragment retrievePasswordPhoneFragment;
    private RetrievePasswordEmailFragment retrievePasswordEmailFragment;

    /**
     * Reused across showings, with fresh arguments each time; onPause dismisses it when it is
     * visible.
     */
    SecurityDialogFragment securityNotificationDialog;

    /**
     * Order matters. The layout comes first so handleKickout can find the toolbar, the login
     * fragment is added only on a fresh start, and the two local receivers registered last are
     * removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_module);
        // If the inherited flag is set, this calls the inherited unregister method and clears the
        // flag.
        if (initialized) {
            unregisterFinishReceiver();
            initialized = false;
        }
        handleKickout();
        showLoginFragment(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(securityNotiReceiver, new IntentFilter("android.intent.action.SHOW_SECURITY_NOTI_DIALOG"));
        LocalBroadcastManager.getInstance(this).registerReceiver(messageDialogReceiver, new IntentFilter("android.intent.action.SHOW_MESSAGE_DIALOG"));
    }

    /**
     * The toolbar home arrow goes through onBackPressed, so it sends the statistic and pops
     * fragments the same way the back key does. Returns false for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return false;
    }

    /**
     * Sets the default result and installs the toolbar as the action bar with title and back icon.
     */
    private void handleKickout() {
        // 预先设置本界面结束的返回码
        setResult(10001);

        // Needs setContentView to have run first, or the lookup returns null and the next line
        // throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.login_toolbar);
        toolbar.setTitle(R.string.user_login);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
    }

    /**
     * Relies on the action bar installed in handleKickout; without it getSupportActionBar returns
     * null.
     */
    private void setActionBarTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    /**
     * Skipped on restore, because the fragment manager re-adds the fragment it saved. The login
     * fragment goes in with no back-stack entry, so back on it leaves the activity.
     */
    private void showLoginFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (loginFragment == null) {
                loginFragment = LoginFragment.newInstance();
                loginFragment.setLoginConfig(kickoutDispatcher);
            }
            replaceFragment(loginFragment, LOGIN_FRAGMENT);
        }
    }

    /**
     * Saves the three fields that describe where the flow stands.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_tag", fragmentTag);
        outState.putParcelable("login_data", loginData);
        outState.putBoolean("is_exit_sdk", isExitSdk);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key yields null for loginData and false for isExitSdk.
        loginData = savedInstanceState.getParcelable("login_data");
        isExitSdk = savedInstanceState.getBoolean("is_exit_sdk");
        if (FeatureFlags.isTestMode()) {
            if (loginData != null) {
                HMLogger.logDebug(TAG, "onRestoreInstanceState login data = " + loginData.toString());
            } else {
                HMLogger.logDebug(TAG, "onRestoreInstanceState login data = " + loginData);
            }
        }
    }

    /**
     * Maps a fragment's request code to the next screen: 2004 quick register (mode 2), 2005 common
     * register (mode 1), 2006 phone recovery, 2007 email recovery, 2008 recovery index, and 2015
     * the QR dialog. Other codes are ignored. Each pushed fragment gets kickoutDispatcher and is
     * pushed onto the back stack, so back returns to the previous screen.
     */
    @Override
    public void onResult(int fragmentType) {
        switch (fragmentType) {
            case 2004:
                if (quickRegisterFragment == null) {
                    quickRegisterFragment = RegisterFragment.newInstance(2);
                    quickRegisterFragment.setRequestHolder(kickoutDispatcher);
                }
                replaceFragmentWithAnimation(quickRegisterFragment, QUICK_REGISTER_FRAGMENT);
                break;
            case 2005:
                if (commonRegisterFragment == null) {
                    commonRegisterFragment = RegisterFragment.newInstance(1);
                    commonRegisterFragment.setRequestHolder(kickoutDispatcher);
                }
                replaceFragmentWithAnimation(commonRegisterFragment, REGISTER_FRAGMENT);
                break;

            case 2006:
                retrievePasswordPhoneFragment = new RetrievePasswordPhoneFragment();
                retrievePasswordPhoneFragment.setCallback(kickoutDispatcher);
                replaceFragmentWithAnimation(retrievePasswordPhoneFragment, PHONE_FRAGMENT);
                break;
            case 2007:
                if (retrievePasswordEmailFragment == null) {
                    retrievePasswordEmailFragment = new RetrievePasswordEmailFragment();
                    retrievePasswordEmailFragment.setRequestHolder(kickoutDispatcher);
                }
                replaceFragmentWithAnimation(retrievePasswordEmailFragment, EMAIL_FRAGMENT);
                break;
            case 2008:
                retrievePasswordIndexFragment = new RetrievePasswordIndexFragment();
                retrievePasswordIndexFragment.setCallback(kickoutDispatcher);
                replaceFragmentWithAnimation(retrievePasswordIndexFragment, INDEX_FRAGMENT);
                break;
            case 2015:
                new QrCodeDialogFragment().show(getSupportFragmentManager(), QR_FRAGMENT);
                break;
        }
    }

    /**
     * The outcome is queued rather than handled inline; for example, onResult(6000, loginData)
     * ends up in the LOGIN_SUCCESS case with msg.obj as the LoginData.
     */
    @Override
    public void onResult(int messageCode, Object data) {

        Message msg = handler.obtainMessage();
        msg.what = 5001;
        msg.obj = data;
        msg.arg1 = messageCode;

        handler.sendMessage(msg);
    }

    /**
     * A fragment reports its title resource through getCount and its tag through getLabel. A null
     * label keeps the previous fragmentTag, but the title is still set.
     */
    @Override
    public void onResult(ValueHolder holder) {
        if (holder == null) return;

        setActionBarTitle(holder.getCount());

        String tag = holder.getLabel();

        if (tag != null) {
            fragmentTag = tag;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog, int messageCode, String tag) {
    }

    /**
     * Pops, at once, the entry named LOGIN_FRAGMENT and every entry above it. If no entry has that
     * name, nothing is popped.
     */
    @Override
    public void onConfirm(DialogInterface dialog, int messageCode, String tag) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(TAG, "onPositiveClick()");
        }

        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(LOGIN_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onConfirm(DialogInterface dialog, String tag) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(TAG, "onDismiss()");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog, String tag) {
    }

    /**
     * Dismisses the shared loading dialog and a visible security dialog before the activity
     * pauses.
     */
    @Override
    protected void onPause() {

        DialogHelper.dismissLoading();

        if (securityNotificationDialog != null && securityNotificationDialog.isVisible()) {
            securityNotificationDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Matches the two registrations in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(securityNotiReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageDialogReceiver);

        super.onDestroy();
    }

    /**
     * Sends the statistic for the screen being left, then pops one fragment if any remain. At the
     * login screen the stack is empty, so the default back handling finishes the activity and
     * PayCallbacks is told that login was cancelled.
     */
    @Override
    public void onBackPressed() {

        showSecurityHint();

        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
            PayCallbacks.getInstance().notifyLoginCancel();
        }
    }

    /**
     * Sends only a statistics event for the current tag. A null or unmatched tag, including the
     * login tag, sends nothing.
     */
    private void showSecurityHint() {
        if (fragmentTag == null) {
            return;
        }

        switch (fragmentTag) {
            case REGISTER_FRAGMENT:
                StatisticsReporter.reportEvent(this, "7", "108");
                break;
            case QUICK_REGISTER_FRAGMENT:
                StatisticsReporter.reportEvent(this, "7", "106");
                break;
            case INDEX_FRAGMENT:
                StatisticsReporter.reportEvent(this, "11", "103");
                break;
            case PHONE_FRAGMENT:
                StatisticsReporter.reportEvent(this, "11", "106");
                break;
            case EMAIL_FRAGMENT:
                StatisticsReporter.reportEvent(this, "11", "109");
                break;
        }
    }

    /**
     * The forward transition slides left and the pop transition slides right. The back-stack entry
     * is named with the tag of the screen being left, which is the name onConfirm pops by.
     */
    void replaceFragmentWithAnimation(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);

        transaction.replace(R.id.include_login, fragment, tag);
        transaction.addToBackStack(fragmentTag);

        transaction.commit();
    }

    /**
     * Adds no back-stack entry, so this fragment sits at the bottom of the stack.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.include_login, fragment, tag);

        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void notifyLoginResult(int messageCode) {
    }

    //收到登陆成功或注册成功消息
    private static final int LOGIN_SUCCESS = 6000;
    private static final int REGISTER_SUCCESS = 6001;
    private static final int RETRIEVE_SUCCESS = 6003;
    private static final int TOURIST_LOGIN_SUCCESS = 6009;
    private static final int THIRD_PARTY_LOGIN = 6010;
    private static final int ALIPAY_LOGIN_SUCCESS = 6011;
    private static final int LOGIN_SUCCESS_SHOW_MC = 6034;
    private static final int LOGIN_SUCCESS_HIT_MC = 6035;
    // 收到微信登录的用户信息
    static final int WECHAT_LOGIN_SUCCESS = 6061;

    /**
     * Unknown codes are ignored. Login, register and tourist success go through onLoginResult.
     * Alipay and WeChat success store user data directly and broadcast the message-dialog action.
     * Third-party info starts a server request. The two 603x codes end the screen, with 6034
     * opening the user center first.
     */
    void handleMessage(Message msg) {
        switch (msg.arg1) {
            case REGISTER_SUCCESS:
                DialogHelper.dismissLoading();

                Utils.hideSoftInput(this);

                Toast.makeText(this, getString(R.string.user_register_success_hint),
                        Toast.LENGTH_LONG).show();
                loginData = (LoginData) msg.obj;
                onLoginResult(REGISTER_SUCCESS);
                break;

            case RETRIEVE_SUCCESS:

                DialogHelper.dismissLoading();
                Utils.hideSoftInput(this);

                // Shows the reset-success dialog, and the activity stays open.
                ResetPasswordDialog dialogFragment = new ResetPasswordDialog();
                Bundle args = new Bundle();
                args.putInt("reset_password_message", R.string.retrieve_password_success_dialog_message);
                dialogFragment.setArguments(args);
                dialogFragment.show(getSupportFragmentManager(), "reset_password_success");
                break;

            case LOGIN_SUCCESS:
                DialogHelper.dismissLoading();

                loginData = (LoginData) msg.obj;
                // A null payload stops after the loading dialog is dismissed, so the login screen
                // stays.
                if (loginData == null) {
                    break;
                }

                Utils.hideSoftInput(this);

                onLoginResult(LOGIN_SUCCESS);
                break;

            case TOURIST_LOGIN_SUCCESS:
                DialogHelper.dismissLoading();

                Toast.makeText(this, getString(R.string.user_login_tourist_login_success),
                        Toast.LENGTH_LONG).show();
                loginData = (LoginData) msg.obj;
                onLoginResult(TOURIST_LOGIN_SUCCESS);
                break;

            case THIRD_PARTY_LOGIN:
                // A null payload sends no request.
                ThirdLoginInfo thirdLoginInfo = (ThirdLoginInfo) msg.obj;
                if (thirdLoginInfo  == null) {
                    break;
                }

                requestThirdPartyLogin(thirdLoginInfo);
                break;

            case ALIPAY_LOGIN_SUCCESS:
                Toast.makeText(this, getString(R.string.user_login_alipay_login_success),
                        Toast.LENGTH_LONG).show();

                loginData = (LoginData) msg.obj;
                // User info, notices and messages go straight to UserState, and the message-dialog
                // broadcast decides what comes next instead of handleLoginFinish.
                UserState.setUserInfo(loginData.getUserInfo());
                UserState.setChannelList(loginData.getNotices());
                UserState.setPayChannelList(loginData.getMessages());
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("android.intent.action.SHOW_MESSAGE_DIALOG"));
                break;

            case LOGIN_SUCCESS_SHOW_MC:
                // Here obj holds the login type as an Integer, not a LoginData.
                int loginType = (Integer) msg.obj;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("source", 0);
                intent.putExtras(bundle);
                intent.setClass(this, UserCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                notifyLoginResult(loginType);

                // Cleared before finish when the user center takes over.
                isExitSdk = false;
                finish();
                break;

            case LOGIN_SUCCESS_HIT_MC:
                notifyLoginResult((Integer) msg.obj);
                finish();
                break;

            case WECHAT_LOGIN_SUCCESS:
                Toast.makeText(this, getString(R.string.user_login_wechat_login_success),
                        Toast.LENGTH_LONG).show();

                loginData = (LoginData) msg.obj;
                UserState.setUserInfo(loginData.getUserInfo());
                UserState.setChannelList(loginData.getNotices());
                UserState.setPayChannelList(loginData.getMessages());

                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("android.intent.action.SHOW_MESSAGE_DIALOG"));
                break;
        }
    }

    /**
     * Stores user info and notices in UserState, then passes hasNoticeInfo so that
     * handleLoginFinish finishes at once when notices are present.
     */
    private void onLoginResult(int loginType) {

        UserState.setUserInfo(loginData.getUserInfo());
        UserState.setChannelList(loginData.getNotices());

        handleLoginFinish(loginType, loginData.hasNoticeInfo());
    }

    /**
     * Both receivers get this activity, are registered in onCreate for their local actions, and
     * are removed in onDestroy.
     */
    private BroadcastReceiver securityNotiReceiver = new UserModuleSecurityReceiver(this);

    private BroadcastReceiver messageDialogReceiver = new UserModuleLoginReceiver(this);

    /**
     * Maps auth type, auth info and extra info onto the param's login type, open id and access
     * token. The callback gets this activity and the original info.
     */
    private void requestThirdPartyLogin(ThirdLoginInfo info) {
        LogUtil.i("三方登录请求开始");
        ResultParam resultParam = new ResultParam();
        resultParam.setLoginType(info.getAuthType());
        resultParam.setOpenId(info.getAuthInfo());
        resultParam.setAccessToken(info.getExtraInfo());
        RequestDispatcher.getInstance().sendRequest(this, resultParam, new UserModuleThirdLoginCallback(this, info), kickoutDispatcher);
    }



    /**
     * Lets request callbacks hand back an ApiResult and have the runnable run on the UI thread.
     */
    void postToUiThread(ApiResult result, int messageCode) {
        runOnUiThread(new UserModuleResultRunnable(this,result));

    }

    /**
     * Moves an error report onto the UI thread.
     */
    final void showErrorOnUiThread(final String action, final int messageCode, final String errorMessage,
                                   final int errorCode) {

        runOnUiThread(new UserModuleErrorRunnable(this, action, messageCode, errorMessage));
    }

    /**
     * Sends a BankCardParam whose card number and holder fields carry the current user's id and
     * token. Needs UserState to hold user info.
     */
    final void registerFinishReceiver() {
        BankCardParam thirdParams = new BankCardParam();
        thirdParams.setCardNumber(UserState.getUserInfo().getCpidOrId());
        thirdParams.setCardHolder(UserState.getUserInfo().getToken());
        RequestDispatcher.getInstance().sendRequest(this, thirdParams, new UserModuleUserInfoCallback(this), kickoutDispatcher);
    }

    /**
     * With notices, it finishes at once. Without notices, if the stored flag (default true) is
     * set, the code is not REGISTER_SUCCESS and the safe level is not 2, it sends event 1/109 and
     * broadcasts the security-dialog action, keeping the activity open; otherwise it finishes. For
     * example, login 6000 at safe level 1 on first use shows the dialog, while register 6001
     * finishes.
     */
    private void handleLoginFinish(int messageCode, boolean hasNoticeInfo) {
        try {
            if (hasNoticeInfo) {
                notifyLoginResult(messageCode);
                finish();
            } else {
                if (SharedPrefs.getBoolean(this, NotifyConstants.showSecurityNotifyDialog, true)) {
                    if (messageCode != REGISTER_SUCCESS && UserState.getUserInfo().getSafeLevel()!= 2) {
                        StatisticsReporter.reportEvent(this, "1", "109");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("android.intent.action.SHOW_SECURITY_NOTI_DIALOG"));
                    } else {
                        notifyLoginResult(messageCode);
                        finish();
                    }
                } else {
                    notifyLoginResult(messageCode);
                    finish();
                }
            }

            // Runs after finish() as well; only REGISTER_SUCCESS changes any flag.
            setRedPointFlags(messageCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册成功后设置各入口的红点标记
     * @param messageCode 登录类型
     */
    private void setRedPointFlags(int messageCode) {
        if (messageCode == REGISTER_SUCCESS) {
            SharedPrefs.putBoolean(this, "show_recharge_red_point", true);
            SharedPrefs.putBoolean(this, "show_vip_red_point", true);
            // True only when the account has no mobile number.
            SharedPrefs.putBoolean(this, "show_security_red_point", UserState.getUserInfo().getMobile() == null);//安全手机
            SharedPrefs.putBoolean(this, "show_voucher_red_point", false);//代金券
        }
    }

    /**
     * A null or empty list falls back to the normal finish path. Otherwise the middle item is
     * chosen by integer division, so both 4 and 5 items give index 2. Every item must be an
     * ImageTextMessage.
     */
    void showMessageDialog(int loginType, List modules) {
        if (modules == null) {
            handleLoginFinish(loginType, false);
            return;
        }
        if (modules.isEmpty()) {
            handleLoginFinish(loginType, false);
            return;
        }

        int index = (int)Math.floor(modules.size() / 2);
        ImageTextMessage message = (ImageTextMessage) modules.get(index);
        ImageTextMessageContent content = message.getContent();
        if (content.getJumpType() != 0) {
            isExitSdk = false;
        }
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(TAG, "showMessageDialog() index = " + index + " : messageContent = " + content.toString());
        }
        //图文消息通知弹框展示上报
        StatisticsReporter.reportEvent(this, "6", "101", message.getType() + "," + content.getMessageId());
        DialogHelper.showMessageImage(this, message, loginType);
        reportMessageRead(message.getContent(), message.getType());
    }

    /**
     * 对展示过的消息进行上报
     */
    private void reportMessageRead(Object object, int type) {
        // Needs logged-in user info in UserState, and the object must be an
        // ImageTextMessageContent. This request is sent with a null dispatcher.
        SizeParam sizeParam = new SizeParam();
        sizeParam.setUserName(UserState.getUserInfo().getLoginName());
        sizeParam.setToken(UserState.getUserInfo().getToken());
        sizeParam.setMessageId(((ImageTextMessageContent)object).getMessageId());
        sizeParam.setMessageType(type);
        RequestDispatcher.getInstance().sendRequest(this,sizeParam, new UserModuleMessageStateCallback(this), null);
    }

    /**
     * 展示安全通知
     * @param messageCode 注册或登陆
     */
    final void showSecurityNotificationDialog(int messageCode) {
        // Stays -1 when not logged in, so the dialog receives -1 as its security level.
        int securityLevel = -1;
        if (PayInsideCaller.getInstance().isLoggedIn()) {
            securityLevel = UserState.getUserInfo().getSafeLevel();
        }
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(TAG, "showSecurityNotificationDialog() securityLevel = " + securityLevel);
        }
        if (securityNotificationDialog == null) {
            securityNotificationDialog = new SecurityDialogFragment();
        }
        Bundle args = new Bundle();
        args.putInt("security_level", securityLevel);
        args.putInt("login_type",  messageCode);
        // Arguments are replaced on every showing, and the dialog cannot be dismissed by back or
        // by an outside touch.
        securityNotificationDialog.setArguments(args);
        securityNotificationDialog.setCancelable(false);
        securityNotificationDialog.show(getSupportFragmentManager(), "security_notification");
        // Clears the stored flag, so later handleLoginFinish calls skip the dialog branch and
        // finish directly.
        SharedPrefs.putBoolean(this, NotifyConstants.showSecurityNotifyDialog, false);
    }
}
