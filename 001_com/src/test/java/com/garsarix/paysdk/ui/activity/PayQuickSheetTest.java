package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ui.activity.PayScreens.opened;
import static com.garsarix.paysdk.ui.activity.PayScreens.order;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.enter.UserState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A voucher, coins or no-password Alipay open the quick-pay sheet, and the sheet itself. */
@RunWith(RobolectricTestRunner.class)
public class PayQuickSheetTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final PayScreens.Outcome outcome = new PayScreens.Outcome();
    private String account;
    private Activity game;

    @Before
    public void signIn() throws Exception {
        account = loginGuest().getCpidOrId();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Pays the order from the game and returns the sheet, checking the mode it offers first. */
    private Dialog sheet(CPOrderInfo order, String mode) throws Exception {
        HMPay.pay(game, order, outcome);
        QuickPayDialogActivity host = opened(game, QuickPayDialogActivity.class);
        idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("pay_dialog") != null);
        Dialog sheet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("pay_dialog")).getDialog();
        assertEquals(mode, ((TextView) sheet.findViewById(R.id.pay_type_text)).getText().toString());
        return sheet;
    }

    private void setCoins(double coins) throws Exception {
        rule.server.setCoins(account, coins);
        loginGuest();
    }

    private String coins10() {
        return game.getString(R.string.quick_pay_haima_coin, "10.0");
    }

    private void addVoucher(String id, double amount) {
        rule.server.addVoucher(account, new JSONObject().put("id", id).put("title", "voucher").put("type", 1)
                .put("amount", amount).put("app_count", 1).put("app_name", "game")
                .put("begin_time", "2020-01-01 00:00:00").put("end_time", "2099-01-01 00:00:00"));
    }

    @Test
    public void coinsCoveringThePricePayFromTheSheet() throws Exception {
        setCoins(10);
        sheet(order("cp-1", 6), coins10()).findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(0, outcome.await());
        assertEquals(6.0, rule.server.received("consume_haima_coin").get(0).getDouble("order_money"), 0.001);
    }

    @Test
    public void aVoucherIsOfferedAndSpentOnThePrice() throws Exception {
        addVoucher("7", 6);
        sheet(order("cp-1", 6), game.getString(R.string.quick_pay_voucher_amount, "6.0")).findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(0, outcome.await());
        assertEquals(7, rule.server.received("consume_haima_coin").get(0).getInt("voucher_id"));
    }

    @Test
    public void aVoucherShortOfThePriceWithoutCoinsFails() throws Exception {
        addVoucher("7", 2);
        sheet(order("cp-1", 6), game.getString(R.string.quick_pay_voucher_amount, "2.0")).findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(4004, outcome.await());
    }

    @Test
    public void signedNoPasswordAlipayPaysFromTheSheetUnderItsLimit() throws Exception {
        rule.server.setNoPwdSigned(account, true);
        loginGuest();
        sheet(order("cp-1", 6), "支付宝无密").findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(0, outcome.await());
        assertEquals(1, rule.server.received("ali_no_pwd_pay").size());

        // The no-password firm's limit (1000) must be above the price.
        HMPay.pay(game, order("cp-2", 1000), outcome);
        opened(game, PayActivity.class);
    }

    @Test
    public void noPasswordRevokedOnTheServerIsReported() throws Exception {
        rule.server.setNoPwdSigned(account, true);
        loginGuest();
        rule.server.setNoPwdSigned(account, false);
        sheet(order("cp-1", 6), "支付宝无密").findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(40007, outcome.await());
    }

    @Test
    public void noPasswordAlipayRefusedOnTheServerIsReportedOnce() throws Exception {
        rule.server.setNoPwdSigned(account, true);
        loginGuest();
        rule.server.refuseNext("ali_no_pwd_pay", 1005, "limit");
        sheet(order("cp-1", 6), "支付宝无密").findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(1005, outcome.await());
        assertEquals("limit", outcome.message());

        outcome.heard = null;
        outcome.failures = 0;
        rule.server.refuseNext("ali_no_pwd_pay", 1010, "over the limit");
        sheet(order("cp-2", 6), "支付宝无密").findViewById(R.id.quick_pay_btn).performClick();
        assertEquals(4006, outcome.await());
        assertEquals(1, outcome.failures);
    }

    @Test
    public void otherPayModesOpenThePayCentreWhereCoinsAndAVoucherCoverThePrice() throws Exception {
        setCoins(4);
        addVoucher("7", 2);
        sheet(order("cp-1", 6), game.getString(R.string.quick_pay_voucher_amount, "2.0"))
                .findViewById(R.id.quick_other_pay_mode).performClick();
        PayActivity centre = opened(game, PayActivity.class);
        idleUntil(() -> ((CheckBox) centre.findViewById(R.id.pay_haima_coin_cb)).isChecked()
                && "1".equals(((TextView) centre.findViewById(R.id.pay_voucher_count)).getText().toString()));
        centre.findViewById(R.id.pay_use_voucher_layout).performClick();
        centre.findViewById(R.id.pay_sure_btn).performClick();
        assertEquals(0, outcome.await());
        assertEquals(7, rule.server.received("consume_haima_coin").get(0).getInt("voucher_id"));
    }

    @Test
    public void noPasswordAlipayChosenInThePayCentreIsVerified() throws Exception {
        rule.server.setNoPwdSigned(account, true);
        loginGuest();
        sheet(order("cp-1", 6), "支付宝无密").findViewById(R.id.quick_other_pay_mode).performClick();
        PayActivity centre = opened(game, PayActivity.class);
        PayScreens.firmRadio(centre, 11).performClick();
        centre.findViewById(R.id.pay_sure_btn).performClick();
        assertEquals(0, outcome.await());
        assertEquals(1, rule.server.received("verify_order").size());
    }

    @Test
    public void closingTheSheetCancels() throws Exception {
        setCoins(10);
        sheet(order("cp-1", 6), coins10()).onBackPressed();
        assertEquals(4003, outcome.await());
    }

    @Test
    public void anAccountSignedInElsewhereIsSignedOut() throws Exception {
        setCoins(10);
        UserInfo replaced = UserState.getUserInfo();
        loginGuest();
        UserState.setUserInfo(replaced);
        sheet(order("cp-1", 6), coins10()).findViewById(R.id.quick_pay_btn).performClick();
        idleUntil(() -> UserState.getUserInfo() == null);
        opened(game, UserModuleActivity.class);
        assertEquals(game.getString(R.string.logout_replace_account_hint), ShadowToast.getTextOfLatestToast());
    }
}
