package com.garsarix.paysdk.ui.account;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.ui.activity.UserCenterActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.activity.WebViewActivity;
import com.garsarix.paysdk.ui.dialog.MessageDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Retrieve the password, the QR page, the service clause, and the notices after login. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveAndNoticeTest extends LoginScreens {

    /** From the login page's "forgot password" to the success dialog, whose OK leads back to the login page. */
    void retrieve(UserModuleActivity screen, int route, int field, String target, int reset) throws Exception {
        click(screen, R.id.user_login_forget_password_tv);
        click(screen, route);
        assertFalse(view(screen, reset).isEnabled()); // until every field is filled
        type(screen, field, target);
        click(screen, R.id.retrieve_password_verify_num_bt);
        awaitToast(screen.getString(R.string.get_check_code_success_hint));
        assertFalse(view(screen, R.id.retrieve_password_verify_num_bt).isEnabled());
        type(screen, R.id.retrieve_password_verify_num_et, rule.server.codeFor(target));
        type(screen, R.id.retrieve_password_input_et, "newpass02");
        click(screen, reset);
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("reset_password_success") != null);
        DialogFragment done = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("reset_password_success");
        ((AlertDialog) done.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.include_login) instanceof LoginFragment);
    }

    void logIn(UserModuleActivity screen, String account, String password) throws Exception {
        type(screen, R.id.user_login_account_et, account);
        type(screen, R.id.user_login_password_et, password);
        click(screen, R.id.user_login_affirm_bt);
        keepAccount(screen);
        assertNotNull(loggedIn);
    }

    @Test
    public void passwordRetrievedByPhoneSignsIn() throws Exception {
        registerAndLogOut("13800000011", "secret01");
        loggedIn = null;
        UserModuleActivity screen = openLogin();
        retrieve(screen, R.id.retrieve_password_index_phone_bt, R.id.retrieve_password_phone_num_et, "13800000011",
                R.id.retrieve_password_phone_reset_bt);
        logIn(screen, "13800000011", "newpass02");
    }

    @Test
    public void passwordRetrievedByEmailSignsIn() throws Exception {
        UserInfo guest = ServerRule.loginGuest(); // a guest that bound an email in the user center
        rule.bind(guest, "p1@example.com");
        UserState.setUserInfo(null);

        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_forget_password_tv);
        click(screen, R.id.retrieve_password_index_email_bt);
        type(screen, R.id.retrieve_password_email_address_et, "p1example.com");
        click(screen, R.id.retrieve_password_verify_num_bt);
        awaitToast(screen.getString(R.string.retrieve_password_email_format_error));
        screen.onBackPressed();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        retrieve(screen, R.id.retrieve_password_index_email_bt, R.id.retrieve_password_email_address_et, "p1@example.com",
                R.id.retrieve_password_email_reset_bt);
        logIn(screen, guest.getLoginName(), "newpass02");
    }

    @Test
    public void qrCodeOfTheServiceIsSavedOnLongPress() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "photo/hm_qr_code.png");
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_service_weixin_tv);
        DialogFragment qr = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("qrcode dialog");
        assertTrue(qr.getDialog().isShowing());

        qr.getView().findViewById(R.id.qrcode_dialoag_code_iv).performLongClick();
        awaitToast(screen.getString(R.string.user_login_save_success_hint));
        assertTrue(saved.length() > 0);
        assertFalse(qr.isAdded());
    }

    @Test
    public void serviceClauseOpensTheUserProtocolPage() throws Exception {
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_quick_register_bt);
        click(screen, R.id.user_register_service_clause_tv);
        Intent page = shadowOf(screen).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf((WebView) web.findViewById(R.id.webview_web)).getLastLoadedUrl();
        assertEquals("https://api.vendor.example/user_server/user_protocol", url);
    }

    @Test
    public void securityNoticeOpensTheUserCenterAndComesOnlyOnce() throws Exception {
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_tourist_login_tv);
        answerSecurityNotice(screen, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(loggedIn);
        Intent center = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals(0, center.getIntExtra("source", -1));
        assertTrue(screen.isFinishing());

        loggedIn = null;
        UserState.setUserInfo(null);
        UserModuleActivity again = openLogin();
        click(again, R.id.user_login_tourist_login_tv);
        idleUntil(() -> loggedIn != null);
        assertNull(securityDialog(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void noticeOfTheLoginReplyIsShownBeforeTheGameIsTold() throws Exception {
        // An unread message for this device's guest pops up with the next login reply.
        rule.server.addMessage(ServerRule.loginGuest().getLoginName(), new JSONObject(
                "{type:1,push_time:0,image_and_text_message:{id:7,title:'Event',content:'Come in',click_type:0,"
                + "portrait_image_url:'https://api.vendor.example/n.png',landscape_image_url:'https://api.vendor.example/n.png'}}"));
        UserState.setUserInfo(null);
        UserModuleActivity screen = openLogin();
        LoginFragment login = (LoginFragment) screen.getSupportFragmentManager().findFragmentById(R.id.include_login);
        click(screen, R.id.user_login_tourist_login_tv);
        idleUntil(() -> login.getChildFragmentManager().findFragmentByTag("MessageDialogFragment") != null);

        MessageDialogFragment notice = (MessageDialogFragment) login.getChildFragmentManager()
                .findFragmentByTag("MessageDialogFragment");
        assertTrue(notice.getDialog().isShowing());
        assertNull(loggedIn);
        idleUntil(() -> !rule.server.received("update_message_status").isEmpty());
        assertEquals(7, rule.server.received("update_message_status").get(0).getInt("biz_id"));

        // Tapping it (a notice without a category) reports message type 0 and its id, then lets the game know.
        notice.getView().findViewById(R.id.message_dialog_content_iv).performClick();
        assertNotNull(loggedIn);
        assertTrue(screen.isFinishing());
        java.util.function.Predicate<JSONObject> tapped = e -> "6".equals(e.optString("scene")) && "102".equals(e.optString("action"));
        idleUntil(() -> rule.server.received("client_action_log").stream().anyMatch(tapped));
        JSONObject tap = rule.server.received("client_action_log").stream().filter(tapped).findFirst().get()
                .getJSONObject("action_attach");
        assertEquals(0, tap.getInt("message_type"));
        assertEquals(7, tap.getInt("message_id"));
    }
}
