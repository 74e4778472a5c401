package com.garsarix.paysdk.ui.account;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.caller.UserRecordStore;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnLoginListener;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.enter.CPUserInfo;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.message.CloudSdk;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.dialog.SecurityDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login screen tests' steps: a game that opens the login UI with HMPay.login, and the player's taps. */
public abstract class LoginScreens {

    @Rule
    public ServerRule rule = new ServerRule();

    Activity game;
    /** What OnLoginListener.onLoginSuccessed handed the game. */
    CPUserInfo loggedIn;
    private final OnLoginListener listener = new OnLoginListener() {
        public void onLoginSuccessed(CPUserInfo info) { loggedIn = info; }
        public void onLoginFailed(ErrorInfoBean error) { }
        public void onLoginCancel() { }
        public void onLoginedNotify() { }
    };

    @Before
    public void startGame() {
        CloudSdk.initMessageSdk(); // off the cloud device: HMPay.login opens the SDK's own login screen
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetStatics() {
        UserState.setOrderList(null);
        LoginFragment.skipAutoLogin = false; // cleared when the fragment detaches, which a test's activity never does
    }

    UserModuleActivity openLogin() {
        HMPay.login(game, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(UserModuleActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** A view of the page on show (a page sliding out may still hold views with the same ids). */
    static View view(UserModuleActivity screen, int id) {
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.include_login).getView();
        return page.findViewById(id);
    }

    static void type(UserModuleActivity screen, int id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    static void click(UserModuleActivity screen, int id) {
        view(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(UserModuleActivity screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    static void awaitToast(String text) throws Exception {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static SecurityDialogFragment securityDialog(UserModuleActivity screen) {
        return (SecurityDialogFragment) screen.getSupportFragmentManager().findFragmentById(R.id.include_login)
                .getChildFragmentManager().findFragmentByTag("SecurityDialogFragment");
    }

    /** Answers the security notice that follows a login: BUTTON_POSITIVE or BUTTON_NEGATIVE (keep the account). */
    static void answerSecurityNotice(UserModuleActivity screen, int button) throws Exception {
        idleUntil(() -> securityDialog(screen) != null);
        ((AlertDialog) securityDialog(screen).getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void keepAccount(UserModuleActivity screen) throws Exception {
        answerSecurityNotice(screen, DialogInterface.BUTTON_NEGATIVE);
    }

    /** The phone register page: asks for a code, types the code the server sent, submits. */
    void registerByPhone(UserModuleActivity screen, String phone, String password) throws Exception {
        click(screen, R.id.user_login_quick_register_bt);
        type(screen, R.id.user_register_phone_num_et, phone);
        click(screen, R.id.user_register_get_verify_num_bt);
        awaitToast(screen.getString(R.string.get_check_code_success_hint));
        type(screen, R.id.user_register_phone_verify_num_et, rule.server.codeFor(phone));
        type(screen, R.id.user_register_password_et, password);
        click(screen, R.id.user_register_affirm_bt);
    }

    /** Registers on a login screen that HMPay.login opened, then the game logs the account out again. */
    void registerAndLogOut(String phone, String password) throws Exception {
        registerByPhone(openLogin(), phone, password);
        idleUntil(() -> loggedIn != null && UserRecordStore.getInstance().getToken() != null);
        HMPay.logout(game, new OnLogoutListener() {
            public void onLogoutSuccessed() { }
            public void onLogoutFailed(ErrorInfoBean error) { }
        });
        idleUntil(() -> !HMPay.isLogined() && UserRecordStore.getInstance().getToken() == null);
    }
}
