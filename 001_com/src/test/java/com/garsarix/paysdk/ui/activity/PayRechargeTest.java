package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ui.activity.PayScreens.answer;
import static com.garsarix.paysdk.ui.activity.PayScreens.firmRadio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.recharge.RechargeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge: Alipay, a custom amount, the other channels, the real-name gate and the double confirm. */
@RunWith(RobolectricTestRunner.class)
public class PayRechargeTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private String account;
    private RechargeActivity recharge;

    @Before
    public void signIn() throws Exception {
        resetInitRules();
        account = loginGuest().getCpidOrId();
    }

    /** The init rules of the stand-in (certified_rule 0, no second confirm), and the state a sign-in leaves. */
    @After
    public void resetInitRules() {
        UserState.setRetryCount(0);
        UserState.setVerified(false);
        UserState.setInitialized(false);
    }

    private void open() throws Exception {
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idleUntil(() -> ((ViewGroup) recharge.findViewById(R.id.recharge_grid)).getChildCount() > 0);
    }

    /** From the amount page (the first amount, 6, unless a custom one was typed) to paying with a firm. */
    private void payWith(int firmId) throws Exception {
        recharge.findViewById(R.id.go_to_recharge_button).performClick();
        firmRadio(recharge, firmId).performClick();
        recharge.findViewById(R.id.recharge_sure_btn).performClick();
    }

    private void awaitPaid() throws Exception {
        idleUntil(() -> RechargeManager.getInstance().rechargeOrder != null
                && rule.server.markPaid(RechargeManager.getInstance().rechargeOrder.getOrderId()));
    }

    @Test
    public void alipayRechargeEndsInTheResultDialogOnceTheOrderIsPaid() throws Exception {
        open(); // the amounts come from get_rebate_info; the first one (6) is picked
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        payWith(1);
        assertEquals(6.0, recharge.rechargeMoney, 0.001);
        awaitPaid();
        idleUntil(() -> recharge.dialogShown);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recharge.getIntent().hasExtra("rechargeMoney"));
    }

    @Test
    public void customAmountIsQuotedThenPaidByUnionPay() throws Exception {
        open();
        recharge.findViewById(R.id.recharge_custom_money_text).performClick();
        ((EditText) recharge.findViewById(R.id.recharge_custom_money_edit)).setText("50");
        recharge.findViewById(R.id.btn_calculate_custom_recharge_back_money).performClick();
        idleUntil(() -> "50.0".equals(((TextView) recharge.findViewById(R.id.recharge_pay_value_text)).getText().toString()));
        assertEquals(50.0, rule.server.received("get_charge_back_money").get(0).getJSONArray("money_list").getDouble(0), 0.001);

        payWith(3);
        com.unionpay.uppay.PayActivity.setNextResult("success");
        awaitPaid();
        answer(recharge);
        idleUntil(() -> recharge.dialogShown);
        assertEquals(50.0, recharge.rechargeMoney, 0.001);
        assertEquals(3, rule.server.received("create_recharge_order").get(0).getInt("pay_type"));
    }

    @Test
    public void weChatPluginRechargeIsVerifiedAfter01() throws Exception {
        PayScreens.installWeChat();
        open();
        payWith(10);
        awaitPaid();
        com.pribetra.plugin.api.PribetraPlugin.setNextRespCode("01");
        answer(recharge);
        idleUntil(() -> recharge.dialogShown);
    }

    @Test
    public void signedNoPasswordAlipayRechargeIsPaidAtOnce() throws Exception {
        rule.server.setNoPwdSigned(account, true);
        loginGuest();
        open();
        payWith(11);
        idleUntil(() -> recharge.dialogShown);
        assertEquals(1, rule.server.received("ali_no_pwd_pay").get(0).getInt("is_recharge"));
        assertTrue(rule.server.received("verify_order").isEmpty());

        // Signed on this device but revoked on the server: the recharge filter tells why.
        rule.server.setNoPwdSigned(account, false);
        open();
        payWith(11);
        idleUntil(() -> "未开通支付包免密功能!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidBankCardRechargeIsQueriedThreeMoreTimes() throws Exception {
        open();
        payWith(7);
        Intent page = answer(recharge);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        idleUntil(() -> "稍后查询!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rule.server.received("verify_order").size());
        assertFalse(recharge.dialogShown);
    }

    @Test
    public void guestsMustCertifyFirstWhereRequiredAndVerifiedRulesAskTwice() throws Exception {
        UserState.setRetryCount(2);
        open();
        payWith(1);
        Intent gate = shadowOf(recharge).getNextStartedActivity();
        assertEquals(RealNameAuthActivity.class.getName(), gate.getComponent().getClassName());
        assertFalse(gate.getBooleanExtra("KEY_CAN_CLOSE", true));
        assertTrue(rule.server.received("create_recharge_order").isEmpty());

        UserState.setRetryCount(0);
        UserState.setVerified(true);
        recharge.findViewById(R.id.recharge_sure_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(recharge.getString(R.string.hmsdk_dialog_recharge_double_sure_content, "6.0", "6.0"),
                ((TextView) confirm.findViewById(R.id.recharge_double_content)).getText().toString());
        confirm.findViewById(R.id.recharge_double_sure).performClick();
        idleUntil(() -> rule.server.received("create_recharge_order").size() == 1);
    }
}
