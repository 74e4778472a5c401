package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ui.activity.PayScreens.firmRadio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Recharge with a prepaid phone card (recharge firm 4). */
@RunWith(RobolectricTestRunner.class)
public class PayPrepaidCardTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private RechargeActivity recharge;
    private ShadowActivity.IntentForResult started;
    private PrepaidCardActivity card;

    @Before
    public void openTheCardScreen() throws Exception {
        loginGuest();
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idleUntil(() -> ((ViewGroup) recharge.findViewById(R.id.recharge_grid)).getChildCount() > 0);
        recharge.findViewById(R.id.go_to_recharge_button).performClick();
        firmRadio(recharge, 4).performClick();
        recharge.findViewById(R.id.recharge_sure_btn).performClick();
        idleUntil(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        started = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(1104, started.requestCode);
        card = Robolectric.buildActivity(PrepaidCardActivity.class, started.intent).setup().get();
    }

    private void submit(String number, String password) {
        ((EditText) card.findViewById(R.id.et_card_num)).setText(number);
        ((EditText) card.findViewById(R.id.et_card_pwd)).setText(password);
        card.findViewById(R.id.btn_pay_confirm).performClick();
    }

    private void returnToRecharge() throws Exception {
        idleUntil(card::isFinishing);
        shadowOf(recharge).receiveResult(started.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
    }

    @Test
    public void cardIsSentWithTheOrderAndTheRechargeCountsOncePaid() throws Exception {
        submit("1234567890", "secret");
        idleUntil(() -> card.orderNumber != null && rule.server.markPaid(card.orderNumber));
        returnToRecharge();
        assertEquals(4011, shadowOf(card).getResultCode());
        idleUntil(() -> recharge.dialogShown);

        JSONObject sent = rule.server.received("create_recharge_order").get(0);
        assertEquals(4, sent.getInt("pay_type"));
        assertEquals(6.0, sent.getDouble("money"), 0.001);
        JSONObject cardJson = sent.getJSONObject("19_pay");
        assertEquals(1, cardJson.getInt("card_type"));
        assertEquals("1234567890", cardJson.getString("card_no"));
        assertEquals("secret", cardJson.getString("card_pwd"));
        assertEquals(4, rule.server.received("verify_order").get(0).getInt("pay_type"));
    }

    @Test
    public void cardNumberAndPasswordMustBeGivenAndAtMost26Long() throws Exception {
        String hint = card.getString(R.string.card_error_toast);
        submit("", "secret");
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit("123456789012345678901234567", "secret");
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit("1234567890", "123456789012345678901234567");
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertTrue(rule.server.received("create_recharge_order").isEmpty());
    }

    @Test
    public void unpaidCardOrderGivesUpAfterThreeMoreQueries() throws Exception {
        submit("1234567890", "secret");
        returnToRecharge();
        assertEquals(4012, shadowOf(card).getResultCode());
        assertEquals("稍后查询!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rule.server.received("verify_order").size());
        assertFalse(recharge.dialogShown);
    }
}
