package com.garsarix.paysdk.enter;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ServerRule.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.exception.HMPayException;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.ui.activity.PayActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** HMPay.pay's order checks and dispatch, and HMPay.queryOrder against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HMPayOrderTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final List<String> results = new ArrayList<>();
    private final OnPayListener payListener = new OnPayListener() {
        public void onPaySuccess(CPOrderInfo orderInfo) { results.add("paid"); }
        public void onPayFailed(CPOrderInfo orderInfo, ErrorInfoBean errorInfoBean) { results.add("pay failed"); }
    };
    private final OnQueryOrderListener queryListener = new OnQueryOrderListener() {
        public void onQueryOrderSuccessed(String orderNo, int paystatus) { results.add(orderNo + " " + paystatus); }
        public void onQueryOrderFailed(String orderNo, ErrorInfoBean e) { results.add(orderNo + " failed " + e.getStateCode()); }
    };
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A complete order, but for the field named by leave (price: 0). */
    private static CPOrderInfo order(String leave) {
        CPOrderInfo order = new CPOrderInfo();
        if (!leave.equals("game")) order.setGameName("Dragon Quest");
        if (!leave.equals("goods")) order.setGoodsName("60 gems");
        order.setGoodsPrice(leave.equals("price") ? 0 : 6);
        if (!leave.equals("order")) order.setOrderNo("cp-1");
        if (!leave.equals("param")) order.setUserParam("server 3");
        return order;
    }

    @Test
    public void payRejectsAnIncompleteOrder() {
        for (String leave : new String[]{"all", "game", "goods", "price", "order", "param"}) {
            try {
                HMPay.pay(activity, leave.equals("all") ? null : order(leave), payListener);
                fail("accepted an order without " + leave);
            } catch (HMPayException expected) {
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(results.isEmpty());
    }

    @Test
    public void payOpensLoginForAGuestOfTheGameAndThePayPageForAPlayer() throws Exception {
        HMPay.pay(activity, order(""), payListener);
        assertEquals(UserModuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loginGuest();
        HMPay.pay(activity, order(""), payListener);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(6.0, rule.server.received("get_fit_voucher").get(0).getDouble("money"), 0.001);
        assertTrue(results.isEmpty());
    }

    @Test
    public void queryOrderNeedsPlayerAndOrderNumberThenReportsThePayState() throws Exception {
        HMPay.queryOrder(activity, "cp-1", queryListener);
        UserInfo user = loginGuest();
        HMPay.queryOrder(activity, "", queryListener);
        assertEquals("[cp-1 failed 50004,  failed 50003]", results.toString());
        assertTrue(rule.server.received("verify_order").isEmpty());

        results.clear();
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> results.size() == 1);
        PayOrderParam order = new PayOrderParam();
        order.setProductName(user.getCpidOrId());
        order.setExtraParam(user.getToken());
        order.setOrderNo("cp-1");
        order.setGoodsName("60 gems");
        order.setPrice(6);
        order.setPayType(1);
        assertEquals(1000, reply(cb -> PayRequestManager.getInstance().sendPayRequest(activity, order, null, cb))
                .getInt("return_code"));
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> results.size() == 2);
        rule.server.markPaid("cp-1");
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> results.size() == 3);
        assertEquals("[cp-1 50005, cp-1 50011, cp-1 50012]", results.toString());

        rule.server.refuseNext("verify_order", 1002, "busy");
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> results.size() == 4);
        rule.server.refuseNext("verify_order", 1005, "upgraded");
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> results.size() == 5);
        rule.server.stop();
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> results.size() == 6);
        assertEquals("[cp-1 failed 40002, cp-1 failed 1005, cp-1 failed 50001]", results.subList(3, 6).toString());
    }

    @Test
    public void queryOrderWithAReplacedSessionLogsThePlayerOut() throws Exception {
        UserInfo replaced = loginGuest();
        loginGuest(); // the same player signs in again elsewhere
        UserState.setUserInfo(replaced);
        HMPay.queryOrder(activity, "cp-1", queryListener);
        idleUntil(() -> !results.isEmpty());
        assertEquals("[cp-1 failed 1003]", results.toString());
        assertNull(UserState.getUserInfo());
        assertEquals(activity.getString(R.string.logout_replace_account_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(UserModuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
