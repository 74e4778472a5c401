package com.garsarix.paysdk.ui.account;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.caller.UserRecordStore;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Register on the login screen, then log in with the account; the input rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndLoginTest extends LoginScreens {

    @Test
    public void loginButtonWaitsForAccountAndPassword() {
        UserModuleActivity screen = openLogin();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.include_login) instanceof LoginFragment);
        View login = view(screen, R.id.user_login_affirm_bt);
        assertTrue(view(screen, R.id.user_login_account_et).isShown());
        assertTrue(login.isShown());
        assertFalse(login.isEnabled());

        type(screen, R.id.user_login_account_et, "player01");
        assertFalse(login.isEnabled());
        type(screen, R.id.user_login_password_et, "secret01");
        assertTrue(login.isEnabled());
        type(screen, R.id.user_login_account_et, "");
        assertFalse(login.isEnabled());
    }

    @Test
    public void registeredPhoneAccountLogsInAndAWrongPasswordIsRefused() throws Exception {
        registerAndLogOut("13800000001", "secret01");
        String uid = loggedIn.getUid();
        loggedIn = null;

        UserModuleActivity screen = openLogin();
        assertEquals("13800000001", text(screen, R.id.user_login_account_et));
        type(screen, R.id.user_login_password_et, "wrong-pw");
        click(screen, R.id.user_login_affirm_bt);
        awaitToast("Wrong password");
        assertNull(loggedIn);
        assertFalse(HMPay.isLogined());
        assertFalse(screen.isFinishing());

        type(screen, R.id.user_login_password_et, "secret01");
        click(screen, R.id.user_login_affirm_bt);
        keepAccount(screen);
        assertEquals(uid, loggedIn.getUid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountRegisterLogsTheNewAccountIn() throws Exception {
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_quick_register_bt);
        click(screen, R.id.user_register_other_way_register_tv);
        assertEquals(View.GONE, view(screen, R.id.user_register_phone_verify_num_ll).getVisibility());
        type(screen, R.id.user_register_phone_num_et, "player01");
        type(screen, R.id.user_register_password_et, "secret01");
        click(screen, R.id.user_register_affirm_bt);

        idleUntil(() -> loggedIn != null);
        assertEquals("player01", UserState.getUserInfo().getLoginName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginDataKeepsItsNoticesInItsJson() throws Exception {
        JSONObject result = ServerRule.reply(cb -> RequestDispatcher.getInstance()
                .sendRequest(RuntimeEnvironment.getApplication(), new BareParam(), cb, null)).getJSONObject("result");
        result.put("notice_list", new JSONArray().put(new JSONObject().put("notice_id", 7).put("title", "News").put("action_type", 1)));
        LoginData copy = LoginData.fromJson(LoginData.fromJson(result).toJson());
        assertEquals("News", copy.getNotices().get(0).getTitle());
    }

    @Test
    public void savedTokenLogsInWithoutTyping() throws Exception {
        registerByPhone(openLogin(), "13800000002", "secret01");
        idleUntil(() -> loggedIn != null && UserRecordStore.getInstance().getToken() != null);
        String uid = loggedIn.getUid();
        loggedIn = null;
        UserState.setUserInfo(null); // the game starts again: the SDK's memory is gone, its saved sign-in not

        UserModuleActivity screen = openLogin();
        keepAccount(screen);
        assertEquals(uid, loggedIn.getUid());
        assertEquals("13800000002", text(screen, R.id.user_login_account_et));
    }

    @Test
    public void expiredSavedTokenIsRefusedOnceAndNotRetried() throws Exception {
        registerByPhone(openLogin(), "13800000003", "secret01");
        idleUntil(() -> loggedIn != null && UserRecordStore.getInstance().getToken() != null);
        loggedIn = null;
        UserState.setUserInfo(null);
        // The account signs in on another device, which replaces the saved token.
        ContactParam elsewhere = new ContactParam();
        elsewhere.setContactName("13800000003");
        elsewhere.setContactPhone("secret01");
        ServerRule.reply(cb -> RequestDispatcher.getInstance().sendRequest(game, elsewhere, cb, null));
        int logins = rule.server.received("login").size();

        UserModuleActivity screen = openLogin();
        awaitToast("Sign-in has expired, please enter the password");
        assertNull(loggedIn);
        assertFalse(screen.isFinishing());
        // Back from the register page, the login page loads again without another token login.
        click(screen, R.id.user_login_quick_register_bt);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(screen, R.id.user_login_affirm_bt).isShown());
        assertEquals(logins + 1, rule.server.received("login").size());
    }

    @Test
    public void registerPagesRefuseBadInputWithTheirHints() throws Exception {
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_quick_register_bt);
        assertFalse(view(screen, R.id.user_register_affirm_bt).isEnabled());
        type(screen, R.id.user_register_phone_num_et, "1380000000");
        click(screen, R.id.user_register_get_verify_num_bt);
        awaitToast(screen.getString(R.string.user_register_phone_num_illegal_hint));

        type(screen, R.id.user_register_phone_num_et, "13800000004");
        type(screen, R.id.user_register_phone_verify_num_et, "123456");
        type(screen, R.id.user_register_password_et, "12345");
        assertTrue(view(screen, R.id.user_register_affirm_bt).isEnabled());
        click(screen, R.id.user_register_affirm_bt);
        awaitToast(screen.getString(R.string.user_register_password_illegal_hint));

        click(screen, R.id.user_register_other_way_register_tv);
        type(screen, R.id.user_register_phone_num_et, "1player");
        type(screen, R.id.user_register_password_et, "secret01");
        click(screen, R.id.user_register_affirm_bt);
        awaitToast(screen.getString(R.string.user_register_account_illegal_hint));

        assertNull(rule.server.codeFor("1380000000"));
        assertTrue(rule.server.received("phone_register").isEmpty());
        assertTrue(rule.server.received("register").isEmpty());
    }

    @Test
    public void verifyCodeButtonCountsDownAndAWrongCodeIsRefused() throws Exception {
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_quick_register_bt);
        type(screen, R.id.user_register_phone_num_et, "13800000005");
        click(screen, R.id.user_register_get_verify_num_bt);
        awaitToast(screen.getString(R.string.get_check_code_success_hint));
        View button = view(screen, R.id.user_register_get_verify_num_bt);
        assertFalse(button.isEnabled());
        assertTrue(text(screen, R.id.user_register_get_verify_num_bt)
                .startsWith(screen.getString(R.string.user_register_count_down_timer_hint)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals(screen.getString(R.string.user_register_get_verify_num_button),
                text(screen, R.id.user_register_get_verify_num_bt));

        String code = rule.server.codeFor("13800000005");
        type(screen, R.id.user_register_phone_verify_num_et, "000000".equals(code) ? "111111" : "000000");
        type(screen, R.id.user_register_password_et, "secret01");
        click(screen, R.id.user_register_affirm_bt);
        awaitToast("Wrong verification code");
        assertNull(loggedIn);
        assertFalse(HMPay.isLogined());
    }
}
