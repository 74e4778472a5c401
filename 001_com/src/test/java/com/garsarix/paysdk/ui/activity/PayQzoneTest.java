package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ui.activity.PayScreens.opened;
import static com.garsarix.paysdk.ui.activity.PayScreens.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.qzone.QzoneActivity;
import com.garsarix.paysdk.qzone.QzonePayManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A player signed in through Qzone pays on the Qzone pay page. */
@RunWith(RobolectricTestRunner.class)
public class PayQzoneTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final CPOrderInfo order = order("cp-1", 6);
    private final PayScreens.Outcome outcome = new PayScreens.Outcome();
    private Activity game;

    @Before
    public void signInThroughQzone() throws Exception {
        loginGuest();
        // What the Qzone sign-in page leaves behind (QzoneWebViewClient.onLoadResource).
        Map<String, String> qzone = new HashMap<>();
        qzone.put("openid", "O1");
        qzone.put("openkey", "K1");
        QzonePayManager.setUserInfo(qzone);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void qzonePayPageIsVerifiedWhenItEnds() throws Exception {
        HMPay.pay(game, order, outcome);
        QzoneActivity page = opened(game, QzoneActivity.class);
        assertEquals(21, rule.server.received("create_consume_order").get(0).getInt("pay_type"));
        String url = page.getIntent().getStringExtra("KEY_URL");
        assertTrue(url, url.contains("&openid=O1&openkey=K1&") && url.contains("&pay_sign=") && url.endsWith("&order_id=SO00000001"));

        rule.server.markPaid("cp-1");
        WebView web = (WebView) page.findViewById(R.id.haima_wv_qzone);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wanba_success");
        assertTrue(page.isFinishing());
        assertEquals(0, outcome.await());
    }

    @Test
    public void aQzoneOrderRefusedFallsBackToThePayCentre() throws Exception {
        rule.server.refuseNext("create_consume_order", 1001, "no Qzone order");
        HMPay.pay(game, order, outcome);
        opened(game, PayActivity.class);
    }
}
