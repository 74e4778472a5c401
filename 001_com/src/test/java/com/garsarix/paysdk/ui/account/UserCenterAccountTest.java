package com.garsarix.paysdk.ui.account;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ServerRule.reply;
import static com.garsarix.paysdk.ui.account.LoginScreens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.PhoneParam;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.ui.activity.RealNameAuthActivity;
import com.garsarix.paysdk.ui.activity.SubmitIDInfoActivity;
import com.garsarix.paysdk.ui.activity.UserCenterActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.dialog.LogoutDialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user center's "other" page: security center behind the password check, bind phone,
 * bind email, modify password, set a password for a guest, recharge and consume records,
 * logout, real-name certification by name and ID card number, and its skip.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterAccountTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private UserCenterActivity center;

    @After
    public void noRealNameRule() {
        UserState.setRetryCount(0);
        UserState.setInitialized(false);
    }

    /** A signed-in account with a password, made through register. */
    private UserInfo registered() throws Exception {
        PhoneParam account = new PhoneParam();
        account.setAccount("player1");
        account.setPassword("secret1");
        UserInfo user = LoginData.fromJson(reply(cb -> RequestDispatcher.getInstance().sendRequest(app, account, cb, null))
                .getJSONObject("result")).getUserInfo();
        UserState.setUserInfo(user);
        return user;
    }

    /** Opens the user center, then its "other" page from the toolbar menu, then the item titled titleId. */
    private void openOther(int titleId) throws Exception {
        center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idleUntil(() -> ((GridView) center.findViewById(R.id.user_center_middle)).getAdapter().getCount() == 6);
        ((Toolbar) center.findViewById(R.id.user_center_toolbar)).getMenu().performIdentifierAction(R.id.action_other, 0);
        idle();
        tapOther(titleId);
    }

    private void tapOther(int titleId) {
        GridView other = center.findViewById(R.id.user_center_other);
        for (int i = 0; i < other.getAdapter().getCount(); i++) {
            if (other.getAdapter().getItem(i).equals(titleId)) other.performItemClick(null, i, i);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        type(center, id, text);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        center.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) center.findViewById(id)).getText().toString();
    }

    private void enterSecurityCenter() throws Exception {
        openOther(R.string.user_center_security_center);
        type(R.id.enter_security_center_password_et, "secret1");
        click(R.id.enter_security_center_affirm_bt);
        idleUntil(() -> center.getSupportFragmentManager().findFragmentByTag("SecurityCenterFragment") != null);
        idle();
    }

    @Test
    public void securityCenterOpensOnlyWithTheRightPassword() throws Exception {
        registered();
        openOther(R.string.user_center_security_center);
        type(R.id.enter_security_center_password_et, "wrong1");
        click(R.id.enter_security_center_affirm_bt);
        awaitToast("Wrong password");
        assertNull(center.getSupportFragmentManager().findFragmentByTag("SecurityCenterFragment"));

        type(R.id.enter_security_center_password_et, "secret1");
        click(R.id.enter_security_center_affirm_bt);
        awaitToast(center.getString(R.string.enter_security_center_password_pass_hint));
        idle();
        assertEquals(center.getString(R.string.security_center_security_level_low), text(R.id.security_center_level_value_tv));
        assertEquals(center.getString(R.string.security_center_unbinding_hint), text(R.id.security_center_binding_phone_hint_tv));
    }

    @Test
    public void bindPhoneChecksTheNumberAndTheSmsCode() throws Exception {
        registered();
        enterSecurityCenter();
        click(R.id.security_center_binding_phone_iv);

        type(R.id.binding_phone_num_et, "2380000111");
        click(R.id.binding_phone_verify_num_bt);
        assertEquals(center.getString(R.string.user_register_phone_num_illegal_hint), ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.codeFor("2380000111"));

        type(R.id.binding_phone_num_et, "13800001111");
        click(R.id.binding_phone_verify_num_bt);
        awaitToast(center.getString(R.string.get_check_code_success_hint));
        assertFalse(center.findViewById(R.id.binding_phone_verify_num_bt).isEnabled());
        String code = rule.server.codeFor("13800001111");
        type(R.id.binding_phone_verify_num_et, code.equals("000000") ? "111111" : "000000");
        click(R.id.binding_phone_affirm_bt);
        awaitToast("Wrong verification code");

        type(R.id.binding_phone_verify_num_et, code);
        click(R.id.binding_phone_affirm_bt);
        awaitToast(center.getString(R.string.binding_phone_success_hint));
        idle();
        // Back on the security center: phone bound, level middle; tapping the phone shows the masked number.
        assertEquals(center.getString(R.string.security_center_security_level_middle), text(R.id.security_center_level_value_tv));
        assertEquals(center.getString(R.string.security_center_binding_hint), text(R.id.security_center_binding_phone_hint_tv));
        click(R.id.security_center_binding_phone_iv);
        assertEquals(center.getString(R.string.security_center_binding_phone_hint) + "138****1111",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindEmailChecksTheAddressAndTheCode() throws Exception {
        registered();
        enterSecurityCenter();
        click(R.id.security_center_binding_email_iv);

        type(R.id.binding_email_address_et, "player1.example.com");
        click(R.id.binding_email_verify_num_bt);
        assertEquals(center.getString(R.string.binding_email_format_error), ShadowToast.getTextOfLatestToast());

        type(R.id.binding_email_address_et, "player1@example.com");
        click(R.id.binding_email_verify_num_bt);
        awaitToast(center.getString(R.string.get_check_code_success_hint));
        type(R.id.binding_email_verify_num_et, rule.server.codeFor("player1@example.com"));
        click(R.id.binding_email_affirm_bt);
        awaitToast(center.getString(R.string.binding_email_success_hint));
        idle();
        assertEquals(center.getString(R.string.security_center_binding_hint), text(R.id.security_center_binding_email_hint_tv));
        assertEquals("player1@example.com", UserState.getUserInfo().getEmail());
    }

    @Test
    public void modifyPasswordSendsTheCodeToTheBoundPhoneThenSignsOut() throws Exception {
        UserInfo user = registered();
        rule.bind(user, "13800002222");
        user.setMobile("13800002222");

        openOther(R.string.user_center_modify_password);
        click(R.id.modify_password_get_verify_num_bt);
        awaitToast(center.getString(R.string.get_check_code_success_hint));
        type(R.id.modify_password_old_password_et, "secret1");
        type(R.id.modify_password_email_verify_num_et, rule.server.codeFor("13800002222"));
        type(R.id.modify_password_input_password_et, "abc");
        click(R.id.modify_password_affirm_bt);
        assertEquals(center.getString(R.string.modify_password_new_password_err), ShadowToast.getTextOfLatestToast());

        type(R.id.modify_password_input_password_et, "newpass1");
        click(R.id.modify_password_affirm_bt);
        idleUntil(() -> center.getSupportFragmentManager().findFragmentByTag("reset_password_success") != null);
        idle();
        Dialog done = ((DialogFragment) center.getSupportFragmentManager().findFragmentByTag("reset_password_success")).getDialog();
        ((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(center.isFinishing());
        assertNull(UserState.getUserInfo());
        assertEquals(UserModuleActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestSetsAPasswordBeforeModifyingIt() throws Exception {
        loginGuest();
        openOther(R.string.user_center_modify_password);
        DialogFragment setPassword = (DialogFragment) center.getSupportFragmentManager().findFragmentByTag("set_password");
        AlertDialog dialog = (AlertDialog) setPassword.getDialog();
        TextView input = dialog.findViewById(R.id.dialog_set_password_et);

        input.setText("12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(center.getString(R.string.user_register_password_illegal_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("guestpass1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(center.getString(R.string.account_upgrade_success_hint));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, UserState.getUserInfo().getSafeLevel());
        assertNull(center.getSupportFragmentManager().findFragmentByTag("ModifyPasswordFragment"));
    }

    @Test
    public void fromTheSecurityPromptAGuestSetsAPasswordAndTheScreenCloses() throws Exception {
        loginGuest();
        // Source 0: opened by the security prompt after sign-in, not by the float button.
        center = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(app, UserCenterActivity.class).putExtra("source", 0)).setup().get();
        idle();
        assertNull(center.getSupportFragmentManager().findFragmentByTag("UserCenterFragment"));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) center.getSupportFragmentManager()
                .findFragmentByTag("set_password")).getDialog();
        ((TextView) dialog.findViewById(R.id.dialog_set_password_et)).setText("guestpass1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(center::isFinishing);
        assertEquals(center.getString(R.string.account_upgrade_success_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingTheLogoutDialogLogsOutAndClosesTheUserCenter() throws Exception {
        loginGuest();
        openOther(R.string.user_center_logout);
        LogoutDialogFragment dialog = (LogoutDialogFragment) center.getSupportFragmentManager()
                .findFragmentByTag("logout_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(center::isFinishing);
        assertNull(UserState.getUserInfo());
        assertEquals(center.getString(R.string.logout_success_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeRecordListsRechargesOnly() throws Exception {
        UserInfo user = registered();
        CardPayParam recharge = new CardPayParam();
        recharge.setOrderNo(user.getLoginName());
        recharge.setExtra(user.getToken());
        recharge.setAmount(30);
        recharge.setChannel(1);
        String order = reply(cb -> PayRequestManager.getInstance().sendPayRequest(app, recharge, null, cb))
                .getJSONObject("result").getString("order_id");
        rule.server.markPaid(order);

        openOther(R.string.user_center_recharge_record);
        ListView list = center.findViewById(R.id.recharge_record_content_lv);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("30.0", ((TextView) row.findViewById(R.id.recharge_record_recharge_money_tv)).getText().toString());
        assertEquals(center.getString(R.string.recharge_record_pay_state_true),
                ((TextView) row.findViewById(R.id.recharge_record_pay_state_tv)).getText().toString());

        center.onBackPressed();
        idle();
        tapOther(R.string.user_center_custom_record);
        idleUntil(() -> center.findViewById(R.id.consume_record_no_record_hint_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void consumeRecordListsPurchases() throws Exception {
        UserInfo user = registered();
        rule.server.setCoins(user.getLoginName(), 10);
        OrderParam buy = new OrderParam();
        buy.setOrderNo(user.getLoginName());
        buy.setBody(user.getToken());
        buy.setNotifyUrl("Sword");
        buy.setTotalAmount(6);
        buy.setSubject("cp-1");
        reply(cb -> PayRequestManager.getInstance().sendPayRequest(app, buy, null, cb));

        openOther(R.string.user_center_custom_record);
        ListView list = center.findViewById(R.id.consume_record_content_lv);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sword", ((TextView) row.findViewById(R.id.consume_record_consume_content_tv)).getText().toString());
        assertEquals("- 6.0", ((TextView) row.findViewById(R.id.consume_record_consume_money_tv)).getText().toString());
    }

    @Test
    public void realNameByIdCardFromTheUserCenterCertifiesThePlayer() throws Exception {
        loginGuest();
        UserState.setRetryCount(1); // init's certified_rule: real-name wanted
        openOther(R.string.user_center_real_name_authentication);
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        auth.findViewById(R.id.real_name_auth_id_card_bt).performClick();
        Intent form = shadowOf(auth).getNextStartedActivity();
        SubmitIDInfoActivity submit = Robolectric.buildActivity(SubmitIDInfoActivity.class, form).setup().get();

        type(submit, R.id.et_haima_certification_name, "李雷");
        type(submit, R.id.et_haima_certification_id_card_no, "11010119900307123X");
        submit.findViewById(R.id.bt_certify_submit).performClick();
        idleUntil(submit::isFinishing);
        JSONObject sent = rule.server.received("user_certified").get(0);
        assertEquals(0, sent.getInt("certified_type"));
        assertEquals("李雷", sent.getString("real_name"));
        assertEquals("11010119900307123X", sent.getString("id_card_no"));

        shadowOf(auth).receiveResult(form, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        assertTrue(UserState.getUserInfo().isCertified());
        assertEquals(auth.getString(R.string.real_name_auth_certified),
                ((TextView) auth.findViewById(R.id.real_name_auth_state_tv)).getText().toString());
    }

    @Test
    public void idCardFormChecksNameAndNumberBeforeSending() throws Exception {
        loginGuest();
        openOther(R.string.user_center_real_name_authentication);
        assertNull("no real-name item without the init rule", shadowOf(center).getNextStartedActivity());

        SubmitIDInfoActivity submit = Robolectric.buildActivity(SubmitIDInfoActivity.class).setup().get();
        String[][] cases = {
                {"", "11010119900307123X", submit.getString(R.string.haima_input_auth_name)},
                {"Li Lei", "11010119900307123X", submit.getString(R.string.haima_auth_name_wrong)},
                {"李Lei", "11010119900307123X", submit.getString(R.string.haima_auth_name_wrong)},
                {"LiLei", " ", submit.getString(R.string.haima_input_auth_id_card_no)},
                {"LiLei", "1101011990030712", submit.getString(R.string.haima_auth_id_card_num_wrong)},
                {"LiLei", "110101199013071234", submit.getString(R.string.haima_auth_id_card_num_wrong)},
                {"LiLei", "01010119900307123X", submit.getString(R.string.haima_auth_id_card_num_wrong)},
                {"LiLei", "110101900332123", submit.getString(R.string.haima_auth_id_card_num_wrong)}};
        for (String[] c : cases) {
            type(submit, R.id.et_haima_certification_name, c[0]);
            type(submit, R.id.et_haima_certification_id_card_no, c[1]);
            submit.findViewById(R.id.bt_certify_submit).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // The 15-digit form passes too.
        type(submit, R.id.et_haima_certification_id_card_no, "110101900307123");
        submit.findViewById(R.id.bt_certify_submit).performClick();
        idleUntil(submit::isFinishing);
        assertEquals(1, rule.server.received("user_certified").size());
        assertEquals(1, shadowOf(submit).getResultIntent().getIntExtra("KEY_AUTH_RESULT", 0));
    }

    @Test
    public void skippingTheIdCardFormClosesTheRealNameScreenToo() throws Exception {
        loginGuest();
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class,
                new Intent(app, RealNameAuthActivity.class).putExtra("KEY_SHOW_SKIP", true)).setup().get();
        auth.findViewById(R.id.real_name_auth_id_card_bt).performClick();
        SubmitIDInfoActivity submit = Robolectric.buildActivity(SubmitIDInfoActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        idle();
        ((Toolbar) submit.findViewById(R.id.submit_info_toolbar)).getMenu().performIdentifierAction(R.id.action_jump, 0);
        idle();

        assertTrue(submit.isFinishing());
        assertTrue(auth.isFinishing());
        assertTrue(UserState.isInitialized());
    }
}
