package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ui.activity.PayScreens.answer;
import static com.garsarix.paysdk.ui.activity.PayScreens.firmRadio;
import static com.garsarix.paysdk.ui.activity.PayScreens.opened;
import static com.garsarix.paysdk.ui.activity.PayScreens.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.enter.HMPay;
import com.pribetra.plugin.activity.WeChatNotityActivity;
import com.pribetra.plugin.api.PribetraPlugin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Without a voucher, coins or no-password Alipay the pay centre opens; its channels and checks
 * (Alipay: PayNoPwdSignTest, whose no-password offer follows an Alipay payment).
 */
@RunWith(RobolectricTestRunner.class)
public class PayCentreTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final CPOrderInfo order = order("cp-1", 6);
    private final PayScreens.Outcome outcome = new PayScreens.Outcome();
    private Activity game;

    @Before
    public void signIn() throws Exception {
        loginGuest();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PayActivity payCentre() throws Exception {
        HMPay.pay(game, order, outcome);
        return opened(game, PayActivity.class);
    }

    private void payWith(PayActivity centre, int firmId) throws Exception {
        firmRadio(centre, firmId).performClick();
        assertTrue(centre.findViewById(R.id.pay_sure_btn).isEnabled());
        centre.findViewById(R.id.pay_sure_btn).performClick();
    }

    @Test
    public void alipayAnswersOtherThan9000FailWithAlipaysStatus() throws Exception {
        payWith(payCentre(), 1);
        assertEquals(6001, outcome.await());
        assertEquals("用户中途取消", outcome.message());
    }

    @Test
    public void unionPayResultsMapToPaidFailedAndCancelled() throws Exception {
        String[] results = {"success", "fail", "cancel"};
        int[] codes = {0, 4004, 4003};
        for (int i = 0; i < results.length; i++) {
            outcome.heard = null;
            PayActivity centre = payCentre();
            payWith(centre, 3);
            if (codes[i] == 0) idleUntil(() -> rule.server.markPaid("cp-1"));
            com.unionpay.uppay.PayActivity.setNextResult(results[i]);
            answer(centre);
            assertEquals(results[i], codes[i], outcome.await());
        }
    }

    @Test
    public void weChatPluginPaysWith00AndFailsWithMinus1() throws Exception {
        PayScreens.installWeChat();
        PayActivity centre = payCentre();
        payWith(centre, 10);
        PribetraPlugin.setNextRespCode("00");
        Intent plugin = answer(centre);
        assertTrue(plugin.getStringExtra("ids").startsWith("SO"));
        rule.server.markPaid("cp-1");
        assertEquals(0, outcome.await());

        outcome.heard = null;
        centre = payCentre();
        payWith(centre, 10);
        answer(centre);
        assertEquals(4004, outcome.await());
    }

    @Test
    public void weChatPluginWithoutWeChatInstalledFails() throws Exception {
        payWith(payCentre(), 10);
        assertEquals(4105, outcome.await());
        assertTrue(rule.server.received("create_consume_order").isEmpty());
    }

    @Test
    public void weChatPluginScreenStartedWithoutExtrasReportsThemMissing() {
        Robolectric.buildActivity(WeChatNotityActivity.class).setup().pause().resume();
        assertEquals("\u4f20\u5165\u7684payType\u53c2\u6570\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankCardPageIsVerifiedWhenItCloses() throws Exception {
        PayActivity centre = payCentre();
        payWith(centre, 7);
        idleUntil(() -> rule.server.markPaid("cp-1"));
        Intent page = answer(centre);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("click_url").contains("order_id=SO"));
        assertEquals(0, outcome.await());
    }

    @Test
    public void verifyOrderRetriesThreeTimesThenGivesUpAndReportsAMissingOrder() throws Exception {
        // An order found paid at the second poll leaves the next order its full polls.
        PayActivity paid = payCentre();
        payWith(paid, 3);
        com.unionpay.uppay.PayActivity.setNextResult("success");
        answer(paid);
        idleUntil(() -> rule.server.received("verify_order").size() == 1);
        rule.server.markPaid("cp-1");
        assertEquals(0, outcome.await());
        assertEquals(2, rule.server.received("verify_order").size());

        outcome.heard = null;
        PayActivity centre = payCentre();
        payWith(centre, 3);
        com.unionpay.uppay.PayActivity.setNextResult("success");
        answer(centre);
        assertEquals(4001, outcome.await());
        assertEquals("稍后查询!", outcome.message());
        assertEquals(2 + 4, rule.server.received("verify_order").size());

        outcome.heard = null;
        PayActivity again = payCentre();
        payWith(again, 3);
        idleUntil(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        rule.server.cancelOrder("cp-1");
        com.unionpay.uppay.PayActivity.setNextResult("success");
        answer(again);
        assertEquals(4005, outcome.await());
    }

    @Test
    public void serverRefusalsOfTheOrderMapToPayErrors() throws Exception {
        int[] returnCodes = {1001, 1002, 1004, 1010, 1011};
        int[] codes = {4004, 4004, 4004, 4006, 40007};
        for (int i = 0; i < returnCodes.length; i++) {
            outcome.heard = null;
            outcome.failures = 0;
            rule.server.refuseNext("create_consume_order", returnCodes[i], "refused " + returnCodes[i]);
            payWith(payCentre(), 1);
            assertEquals(codes[i], outcome.await());
            assertEquals("one failure for one order", 1, outcome.failures);
            if (codes[i] == 4004) assertEquals("refused " + returnCodes[i], outcome.message());
        }
    }

    @Test
    public void leavingThePayCentreCancels() throws Exception {
        payCentre().onBackPressed();
        assertEquals(4003, outcome.await());
    }
}
