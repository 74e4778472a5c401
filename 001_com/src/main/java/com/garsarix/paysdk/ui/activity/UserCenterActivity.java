/*
 * Hosts the user center as a stack of fragment pages in one container and routes fragment and
 * dialog events through the onResult overloads. Navigation codes replace the current page and push
 * it on the back stack. Request results are packed into messages on handler and applied in
 * handleMessage, which updates securityFeature, the stored user and the set-password gate
 * userCenterLevel. The launch source decides the root page and whether some results close the
 * screen. On recreation, onCreate reads back the saved state before rewiring listeners onto every
 * page the fragment manager brought back.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.callback.DialogCallback;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.SecurityFeature;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.RefundParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.ui.account.BindPhoneFragment;
import com.garsarix.paysdk.ui.account.BindingEmailFragment;
import com.garsarix.paysdk.ui.account.ConsumeRecordFragment;
import com.garsarix.paysdk.ui.account.EnterSecurityCenterFragment;
import com.garsarix.paysdk.ui.account.ModifyPasswordFragment;
import com.garsarix.paysdk.ui.account.RechargeRecordFragment;
import com.garsarix.paysdk.ui.account.SecurityCenterFragment;
import com.garsarix.paysdk.ui.account.UserCenterFragment;
import com.garsarix.paysdk.ui.account.UserCenterOtherFragment;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.ui.dialog.LogoutDialogFragment;
import com.garsarix.paysdk.ui.dialog.QrCodeDialogFragment;
import com.garsarix.paysdk.ui.dialog.ResetPasswordDialog;
import com.garsarix.paysdk.ui.dialog.SetPasswordDialog;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

/**
 * 个人中心。
 */

public class UserCenterActivity extends BaseActivity implements DialogCallback, ActionCallback {

    /**
     * Copied from the user's isNeedUpdate value. needSetPassword asks for a password only when
     * this is 1, and the 6041 result sets it to 0. It stays -1 if no user info was read.
     */
    private int userCenterLevel = -1;

    private String userId;
    private String userAccount;
    /**
     * Launch source read from the intent extras. A value of 0 makes the security entrance the root
     * page and closes the screen after the 6041, 6028 and 6029 results. It stays -1 when the
     * intent has no extras.
     */
    private int source = -1;
    boolean isFirst = true;
    /**
     * Binding state shown by the security pages. handleKickout builds it, the 6005 and 6006
     * results update it in place, and it is saved across recreation.
     */
    SecurityFeature securityFeature;
    /**
     * Tag of the page or dialog last reported. It decides which statistic registerFinishReceiver
     * sends, and it is saved for recreation.
     */
    private String fragmentTag;

    /**
     * Controls whether the "other" menu item is shown; the current page sets it through
     * onResult(ValueHolder).
     */
    private boolean showOtherMenu = false;
    private UserCenterFragment userCenterFragment;
    private ModifyPasswordFragment modifyPasswordFragment;
    private EnterSecurityCenterFragment securityEntranceFragment;
    SecurityCenterFragment securityCenterFragment;
    private BindPhoneFragment bindingPhoneFragment;
    private BindingEmailFragment bindingEmailFragment;
    UserCenterOtherFragment fragmentSecond;
    private RechargeRecordFragment rechargeRecordFragment;
    private ConsumeRecordFragment consumeRecordFragment;
    private QrCodeDialogFragment qrCodeDialog;
    private SetPasswordDialog setPasswordDialog;
    private LogoutDialogFragment logoutDialog;
    /**
     * Messages built by sendHandlerMessage and onResult(int, Object) are posted to this handler,
     * which is created along with the activity.
     */
    private Handler handler = new UserCenterHandler(this);

    /**
     * 根据用户的绑定状态初始化安全信息。
     */
    final void handleKickout() {
        // The holder is created on first use and otherwise updated in place, so pages already
        // handed this object see the new values.
        if (securityFeature == null) {
            securityFeature = new SecurityFeature();
        }
        securityFeature.setSecurityLevel(UserState.getUserInfo().getSafeLevel());
        int levelId = UserState.getUserInfo().getLevelId();
        // Level 2 means email only, 3 means phone only, 4 means both, and any other level means
        // neither. Only bound channels get a masked hint, so on a reused holder the hint of an
        // unbound channel keeps its earlier value.
        switch (levelId) {

            case 2:
                securityFeature.setBindingStatePhone(false);
                securityFeature.setBindingStateEmail(true);
                securityFeature.setHintEmail(UserUtils.maskEmail(UserState.getUserInfo().getEmail()));
                break;
            case 3:
                securityFeature.setBindingStatePhone(true);
                securityFeature.setBindingStateEmail(false);
                securityFeature.setHintPhoneNum(UserUtils.maskMobile(UserState.getUserInfo().getMobile()));
                break;
            case 4:
                securityFeature.setBindingStatePhone(true);
                securityFeature.setBindingStateEmail(true);
                securityFeature.setHintPhoneNum(UserUtils.maskMobile(UserState.getUserInfo().getMobile()));
                securityFeature.setHintEmail(UserUtils.maskEmail(UserState.getUserInfo().getEmail()));
                break;
            default:
                securityFeature.setBindingStatePhone(false);
                securityFeature.setBindingStateEmail(false);
                break;
        }
    }


    void handleMessage(Message msg) {
        // Dismissed before the switch, so every result code, including unknown ones, clears the
        // loading dialog.
        DialogHelper.dismissLoading();
        switch (msg.arg1) {
            case 6005: {
                Toast.makeText(UserCenterActivity.this, R.string.binding_phone_success_hint, Toast.LENGTH_SHORT).show();
                // The success toast is already shown. If clearing the red-point flag throws, local
                // state and the page are left as they were. Otherwise this.securityFeature must
                // already exist, because only its fields are copied from the message object.
                if (handleRequestSuccess()) return;
                SecurityFeature securityFeature = (SecurityFeature) msg.obj;
                this.securityFeature.setSecurityLevel(securityFeature.getSecurityLevel());
                this.securityFeature.setBindingStatePhone(securityFeature.isBindingStatePhone());
                this.securityFeature.setHintPhoneNum(securityFeature.getHintPhoneNum());
                Utils.hideSoftInput(UserCenterActivity.this);
                // Popping the back stack leaves the binding page and returns to the page beneath
                // it.
                getSupportFragmentManager().popBackStack();
                break;
            }
            case 6006: {
                Toast.makeText(UserCenterActivity.this, R.string.binding_email_success_hint, Toast.LENGTH_SHORT)
                        .show();
                if (handleRequestSuccess()) return;
                SecurityFeature securityFeature = (SecurityFeature) msg.obj;
                this.securityFeature.setSecurityLevel(securityFeature.getSecurityLevel());
                this.securityFeature.setBindingStateEmail(securityFeature.isBindingStateEmail());
                this.securityFeature.setHintEmail(securityFeature.getHintEmail());
                Utils.hideSoftInput(UserCenterActivity.this);
                getSupportFragmentManager().popBackStack();
                break;
            }

            case 6008:
                DialogHelper.dismissLoading();
                Utils.hideSoftInput(this);
                // Confirming this dialog reaches onConfirm with tag reset_password_success, which
                // logs out, finishes and starts UserModuleActivity.
                ResetPasswordDialog dialog = new ResetPasswordDialog();
                Bundle args = new Bundle();
                args.putInt("reset_password_message", R.string.modify_password_success_message);
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "reset_password_success");
                break;
            case 6024:
                // Refreshes the set-password gate from the current user. With no user, the old
                // value stays.
                UserInfo userInfo = UserState.getUserInfo();
                if (userInfo != null) {
                    userCenterLevel = userInfo.isNeedUpdate();
                }
                break;
            case 6026: {
                // The stored user is cleared before callbacks are notified, so listeners that read
                // UserState find no user.
                UserUtils.logoutInBackground(this);
                UserState.setUserInfo(null);
                Toast.makeText(this, getString(R.string.logout_success_hint), Toast.LENGTH_SHORT).show();
                PayCallbacks.getInstance().notifyLogoutSuccess();
                finish();
                break;
            }
            case 6041: {
                // Zero closes the set-password gate, so later security-center and password actions
                // open directly instead of showing the dialog.
                userCenterLevel = 0;
                DialogHelper.dismissLoading();
                Toast.makeText(UserCenterActivity.this, getString(R.string.account_upgrade_success_hint),
                        Toast.LENGTH_SHORT).show();

                UserState.getUserInfo().setSafeLevel(1);

                // When opened from source 0, the whole screen closes. Otherwise the non-cancelable
                // set-password dialog is found by its tag and dismissed.
                if (source == 0) {
                    finish();
                } else {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("set_password");
                    if (fragment != null) {
                        ((SetPasswordDialog) fragment).dismiss();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true only when writing the flag throws, which tells the caller to stop. The
     * exception is printed, and it is also logged in test mode.
     */
    private boolean handleRequestSuccess() {
        boolean shouldReturn = false;
        try {
            SharedPrefs.putBoolean(this, "show_security_red_point", false);
        } catch (Exception e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterActivity", "handleRequestSuccessStatus() exception = " + e);
            }
            shouldReturn = true;
        }
        return shouldReturn;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterActivity", "onCreate()");
        }
        setContentView(R.layout.activity_user_center);
        initToolbar();
        initUserData();// 初始化用户数据
        // A fresh start adds a root page. A recreation relies on the fragment manager to bring
        // pages back and only rebuilds fields and listeners.
        if (savedInstanceState == null) {
            if (source == 0) {
                showSecurityOrUserCenter();
            } else {
                showUserCenter();
            }
        } else {// 自动恢复Fragment。
            // 处理内存被清理之后，重新创建Fragment之前需要设置的回调接口。
            String tag = savedInstanceState.getString("fragment_tag");
            // 目前只保存"退出登录"对话框中的用户选择。
            if (tag != null && tag.equals("logout_dialog")) {
                // Only the logout dialog tag is carried over; other saved tags are only logged
                // below.
                fragmentTag = tag;
            }
            // Read back before the loop below, because restoreFragment hands this object to a
            // recreated SecurityCenterFragment.
            securityFeature = (SecurityFeature) savedInstanceState.getSerializable("security_feature");
            userCenterLevel = savedInstanceState.getInt("is_need_update");
            isFirst = savedInstanceState.getBoolean("is_first");
            // Used only for the debug log that follows.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterActivity", " onRestoreInstanceState() fragment = " + fragment + " tag = " + tag);
            }
            // Fragments recreated by the framework come back without their listeners, so every
            // known page still held by the manager, back stack included, is rewired here. Tags
            // with no fragment are skipped.
            String[] knownTags = {"UserCenterFragment", "SecurityCenterEntranceFragment", "SecurityCenterFragment",
                    "BindingPhoneFragment", "BindingEmailFragment", "ModifyPasswordFragment",
                    "RechargeRecordFragment", "ConsumeRecordFragment", "logout_dialog"};
            for (String knownTag : knownTags) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(knownTag);
                if (restored != null) {
                    restoreFragment(knownTag, restored);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved tag names the page shown; every recreated page gets its listener back
        // whatever it is.
        outState.putString("fragment_tag", fragmentTag);
        // The cast in onCreate expects this same Serializable object. userCenterLevel and isFirst
        // are read back there too.
        outState.putSerializable("security_feature", securityFeature);
        outState.putInt("is_need_update", userCenterLevel);
        outState.putBoolean("is_first", isFirst);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Nothing extra happens here: saved state is already read in onCreate, which runs before
        // this callback.
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 不需要设置密码时，以安全中心入口作为rootFragment。
     */
    private void showSecurityOrUserCenter() {
        // Assumes a logged-in user. For example, with level 5 and userCenterLevel 1,
        // needSetPassword opens its dialog and returns true, so no root page is added behind it.
        UserInfo userInfo = UserState.getUserInfo();
        if (!needSetPassword(userInfo.getLevelId())) {
            showSecurityEntrance(userInfo);
        }
    }

    private void showSecurityEntrance(UserInfo userInfo) {
        if (securityEntranceFragment == null) {
            securityEntranceFragment = EnterSecurityCenterFragment.newInstance(userInfo);
            securityEntranceFragment.setLoginHandler(kickoutDispatcher);
        }
        // Added without a back stack entry, so this entrance is the root page and Back from it
        // leaves the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.general_content_container,
                securityEntranceFragment, "SecurityCenterEntranceFragment").commit();
    }

    /**
     * 手动恢复Fragment。
     */
    private void restoreFragment(String tag, Fragment fragment) {
        // Each tag is cast to one page type, so a tag must only ever be used with that type. Tags
        // not listed are ignored.
        switch (tag) {
            case "UserCenterFragment":
                ((UserCenterFragment) fragment).setRequestListener(kickoutDispatcher);
                break;
            case "SecurityCenterEntranceFragment":
                ((EnterSecurityCenterFragment) fragment).setLoginHandler(kickoutDispatcher);
                break;
            case "SecurityCenterFragment":
                ((SecurityCenterFragment) fragment).setSecurityFeature(securityFeature);
                break;
            case "BindingPhoneFragment":
                ((BindPhoneFragment) fragment).setInfoListener(kickoutDispatcher);
                break;
            case "BindingEmailFragment":
                ((BindingEmailFragment) fragment).setPresenter(kickoutDispatcher);
                break;
            case "ModifyPasswordFragment":
                ((ModifyPasswordFragment) fragment).setTaskHandler(kickoutDispatcher);
                break;

            case "RechargeRecordFragment":
                ((RechargeRecordFragment) fragment).setRequestContext(kickoutDispatcher);
                break;
            case "ConsumeRecordFragment":
                ((ConsumeRecordFragment) fragment).setDialog(kickoutDispatcher);
                break;
            case "logout_dialog":
                ((LogoutDialogFragment) fragment).setListener(this);
                break;
        }
    }

    /**
     * 显示用户中心。
     */
    private void showUserCenter() {
        // The page is reused once built, and its listener is set only at creation.
        if (userCenterFragment == null) {
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterActivity", "initUserCenterFragment() mUserCenter == null");
            }
            userCenterFragment = UserCenterFragment.newInstance(userId, userAccount);
            userCenterFragment.setRequestListener(kickoutDispatcher);
        }
        // Added as the root without a back stack entry, like the security entrance.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.general_content_container, userCenterFragment, "UserCenterFragment").commit();
    }

    void showToastOnUiThread(String hint) {
        // Posts the toast to the UI thread, so the caller may be on any thread.
        runOnUiThread(new UserCenterToastRunnable(this, hint));
    }

    /**
     * 初始化用户数据。
     */
    private void initUserData() {
        // getInt returns 0 when extras exist without a source key, so such a launch behaves as
        // source 0. Only a launch with no extras at all keeps -1.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            source = args.getInt("source");
        }

        UserInfo userInfo = UserState.getUserInfo();
        // Without a user, userId and userAccount stay null and the red-point flag is not written.
        if (userInfo != null) {
            userId = userInfo.getLoginName();
            userAccount = userInfo.getToken();
            userCenterLevel = userInfo.isNeedUpdate();
            updateSecurityRedPoint(userInfo);
        }
    }

    // 没有绑定手机和邮箱时显示安全中心红点，否则隐藏。
    private boolean updateSecurityRedPoint(UserInfo userInfo) {
        // The flag is set only when both mobile and email are empty. For example, an empty mobile
        // with an email set hides the point. Returns true only if the write throws.
        boolean shouldReturn = false;
        try {
            if (TextUtils.isEmpty(userInfo.getMobile()) && TextUtils.isEmpty(userInfo.getEmail())) {
                SharedPrefs.putBoolean(this, "show_security_red_point", true);
            } else {
                SharedPrefs.putBoolean(this, "show_security_red_point", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            shouldReturn = true;
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterActivity", "run() exception = " + e);
            }
        }
        return shouldReturn;
    }

    /**
     * 初始化Toolbar的相关设置。
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.user_center_toolbar);
        toolbar.setTitle(R.string.user_center);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
        toolbar.setOnMenuItemClickListener(new UserCenterMenuListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs in test mode; pages and fields are left unchanged.
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterActivity", "onConfigurationChanged()");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterActivity", "onCreateOptionsMenu()");
        }
        getMenuInflater().inflate(R.menu.menu_user_center, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon follows the red-point flag written by updateSecurityRedPoint and
        // handleRequestSuccess. If the read fails, the item keeps its current icon. Visibility
        // follows showOtherMenu in every case.
        MenuItem item = menu.findItem(R.id.action_other);
        try {
            boolean showSecurityRedPoint = SharedPrefs.getBoolean(this, "show_security_red_point", false);
            if (showSecurityRedPoint) {
                item.setIcon(R.drawable.user_center_other_show);
            } else {
                item.setIcon(R.drawable.user_center_other);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterActivity", "getView() " + e);
            }
        }
        item.setVisible(showOtherMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The statistic for the current page is sent before closing, as on Back.
            case android.R.id.home:// 点了返回按钮。
                registerFinishReceiver();
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog, int id, String tag) {

    }

    @Override
    public void onConfirm(DialogInterface dialog, int id, String tag) {
        // reset_password_success comes from the dialog shown for result 6008, and logout_dialog
        // from the one shown for 6025. Other tags do nothing.
        switch (tag) {
            case "reset_password_success":
                UserUtils.logoutInBackground(this);
                // finish() runs before startActivityWithUser, so this screen is closing while the
                // next one starts.
                UserState.setUserInfo(null); // 需要清除存储的用户数据
                finish();
                startActivityWithUser(UserModuleActivity.class);
                break;
            case "logout_dialog":
                logout();
                break;
        }
    }

    @Override
    public void onConfirm(DialogInterface dialog, String tag) {

    }

    @Override
    public void onCancel(DialogInterface dialog, String tag) {

    }

    @Override
    public void onResult(int where) {
        // Read once for the cases that need it. Pages are given this user only when first created,
        // so a page built earlier keeps the user it was built with.
        UserInfo userInfo = UserState.getUserInfo();
        switch (where) {
            case 6004:
                // Sent as an empty message whose what is 6004. Every other code goes out with what
                // 5001 and the code in arg1.
                handler.sendEmptyMessage(6004);
                break;
            case 6024:
                sendHandlerMessage(6024);
                break;
            case 6008:
                sendHandlerMessage(6008);
                break;
            case 2010:
                jumpToSecurityEntrance();
                break;
            case 2012:
                if (bindingPhoneFragment == null) {
                    bindingPhoneFragment = BindPhoneFragment.newInstance(userInfo);
                    bindingPhoneFragment.setInfoListener(kickoutDispatcher);
                }
                // Reuses the same instance. Each visit replaces the current page and adds a back
                // stack entry named by the tag.
                replaceFragment(bindingPhoneFragment, "BindingPhoneFragment");
                break;
            case 2013:
                if (bindingEmailFragment == null) {
                    bindingEmailFragment = BindingEmailFragment.newInstance(userInfo);
                    bindingEmailFragment.setPresenter(kickoutDispatcher);
                }
                replaceFragment(bindingEmailFragment, "BindingEmailFragment");
                break;
            case 2014:
                // needSetPassword shows the dialog itself when a password is needed. Value 2 is
                // reported when the page opens, and 1 when the dialog shows instead.
                boolean needSetPassword = needSetPassword(userInfo.getLevelId());
                if (!needSetPassword) {
                    StatisticsReporter.reportEvent(this, "15", "102", Integer.valueOf(2));
                    if (modifyPasswordFragment == null) {
                        modifyPasswordFragment = ModifyPasswordFragment.newInstance(userInfo);
                        modifyPasswordFragment.setTaskHandler(kickoutDispatcher);
                    }
                    replaceFragment(modifyPasswordFragment, "ModifyPasswordFragment");
                } else {
                    StatisticsReporter.reportEvent(this, "15", "102", Integer.valueOf(1));
                }

                break;
            case 2018:
                if (rechargeRecordFragment == null) {
                    rechargeRecordFragment = RechargeRecordFragment.newInstance(userInfo);
                    rechargeRecordFragment.setRequestContext(kickoutDispatcher);
                }
                replaceFragment(rechargeRecordFragment, "RechargeRecordFragment");
                break;
            case 2019:
                if (consumeRecordFragment == null) {
                    consumeRecordFragment = ConsumeRecordFragment.newInstance(userInfo);
                    consumeRecordFragment.setDialog(kickoutDispatcher);
                }
                replaceFragment(consumeRecordFragment, "ConsumeRecordFragment");
                break;
            case 6029:
            case 6028:
                // These results close the screen only when it was launched from source 0.
                // Submitting the input goes through onResult(int, Object).
                if (source == 0) {
                    finish();
                }
                break;
            case 2015:
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialogFragment();
                }
                qrCodeDialog.show(getSupportFragmentManager(), "qrcode_dialog");
                break;
            case 6025:
                if (logoutDialog == null) {
                    logoutDialog = new LogoutDialogFragment();
                    logoutDialog.setListener(this);
                }
                // Recorded before showing, so onSaveInstanceState saves this tag and onCreate
                // reattaches the listener if the dialog is recreated.
                fragmentTag = "logout_dialog";
                logoutDialog.show(getSupportFragmentManager(), "logout_dialog");
                break;
        }
    }

    private void jumpToSecurityEntrance() {
        UserInfo userInfo = UserState.getUserInfo();
        boolean needSetPassword = needSetPassword(userInfo.getLevelId()); // 判断是否需要设置密码。
        if (!needSetPassword) {// 不需要设置密码才能进去安全中心。
            StatisticsReporter.reportEvent(this, "15", "101", Integer.valueOf(2));
            if (securityEntranceFragment == null) {
                securityEntranceFragment = EnterSecurityCenterFragment.newInstance(userInfo);
                securityEntranceFragment.setLoginHandler(kickoutDispatcher);
            }
            replaceFragment(securityEntranceFragment, "SecurityCenterEntranceFragment"); // 添加会退栈
        } else {
            StatisticsReporter.reportEvent(this, "15", "101", Integer.valueOf(1));
        }
    }

    private void submitRealRequest(int type, Object obj) {
        // The cast expects the user's input as a String. Type 1 comes from 6029 and type 0 from
        // 6028. The request carries the login name, the token and that input.
        String userInput = (String) obj;
        DialogHelper.showLoading(this);
        RefundParam param = new RefundParam();
        param.setRefundType(type);
        param.setRefundNo(UserState.getUserInfo().getLoginName());
        param.setRefundRemark(UserState.getUserInfo().getToken());
        param.setRefundReason(userInput);
        RequestDispatcher.getInstance().sendRequest(this, param, new UserCenterLoginCallback(this), kickoutDispatcher);
    }

    /**
     * Returns true only for level 0 or 5 while userCenterLevel is 1, and in that case it also
     * shows the set-password dialog, so a call is never a pure check. For example, level 5 with
     * userCenterLevel 0 returns false and opens nothing.
     */
    private boolean needSetPassword(int levelId) {
        boolean needSetPwd = false;
        switch (levelId) {
            case 0:
            case 5:
                if (userCenterLevel == 1) {
                    needSetPwd = true;
                    showSetPasswordDialog(levelId);
                }
                break;
        }
        return needSetPwd;
    }

    //弹出设置密码的对话框
    private void showSetPasswordDialog(int default_level) {
        // One dialog instance is kept and given fresh arguments each time. It cannot be cancelled,
        // so it goes away only when dismissed, as the 6041 result does.
        if (setPasswordDialog == null) {
            setPasswordDialog = new SetPasswordDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("level", default_level);
        setPasswordDialog.setArguments(bundle);
        setPasswordDialog.setCancelable(false);
        setPasswordDialog.show(getSupportFragmentManager(), "set_password");
    }

    private void logout() {
        // Shows loading, then sends the request with UserCenterAuthCallback. handleMessage
        // dismisses the loading for any result posted to the handler.
        UserCenterAuthCallback callback = new UserCenterAuthCallback(this);
        DialogHelper.showLoading(this);
        UserUtils.sendLoginRequest(this, callback, null);
    }

    void showToastWithCode(String text, int code, String msg) {
        // Posts to the UI thread with this activity and the error details, so the caller need not
        // be on that thread.
        runOnUiThread(new UserCenterErrorRunnable(this, text, code, msg));
    }

    void updateUserInfo(final ApiResult apiResult) {
        // The result is applied by a runnable on the UI thread, not on the calling thread.
        runOnUiThread(new UserCenterResultRunnable(this, apiResult));
    }

    final void sendHandlerMessage(int msgArg) {
        // obtainMessage takes a pooled message. what 5001 marks a result, and arg1 carries the
        // code that handleMessage switches on.
        Message msg = handler.obtainMessage();
        msg.what = 5001;
        msg.arg1 = msgArg;
        handler.sendMessage(msg);
    }

    void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first pair animates this change, and the second pair plays when the back stack pops
        // it.
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.general_content_container, fragment, tag);
        // Using the tag as the back stack name lets each page also be popped by name.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onResult(int arg, Object obj) {
        // 6029 and 6028 become requests here instead of messages. Every other code goes to handler
        // with obj attached, so 6005 and 6006 must bring a SecurityFeature.
        if (arg == 6029) {
            submitRealRequest(1, obj);
            return;
        }
        if (arg == 6028) {
            submitRealRequest(0, obj);
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 5001;
        msg.arg1 = arg;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    @Override
    public void onResult(ValueHolder holder) {
        // A null holder leaves the title, the menu and the tag unchanged.
        if (holder == null) return;//当前Fragment给出的数据是空的。
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(holder.getCount());
        showOtherMenu = holder.getEnabled();
        invalidateOptionsMenu();// 会重新调用onPrepareOptionsMenu方法。
        String tag = holder.getLabel();
        // A null label keeps the previous tag, so statistics and saved state still name the last
        // labelled page.
        if (tag != null) {
            fragmentTag = tag;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Runs before super, so the statistic names the page being left before the back stack
        // pops.
        registerFinishReceiver();
        super.onBackPressed();
    }

    /**
     * Only reports a statistic: leaving with tag ModifyPasswordFragment sends event 12/103, and
     * any other tag, or null, sends nothing.
     */
    public void registerFinishReceiver() {
        if (fragmentTag == null) {
            return;
        }
        switch (fragmentTag) {
            case "ModifyPasswordFragment":
                StatisticsReporter.reportEvent(this, "12", "103");
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
