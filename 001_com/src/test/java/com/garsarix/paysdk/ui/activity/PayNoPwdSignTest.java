package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static com.garsarix.paysdk.ui.activity.PayScreens.order;
import static com.garsarix.paysdk.ui.activity.PayScreens.paidByAlipay;
import static com.garsarix.paysdk.ui.activity.PayScreens.signOffer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.util.SharedPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The offer to sign Alipay payment without password, after a payment by Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PayNoPwdSignTest {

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

    private static String text(Fragment offer, int id) {
        return ((TextView) offer.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signingInAlipayShowsTheServersStatusOnReturn() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(game.getPackageManager()).installPackage(alipay);
        PayActivity centre = paidByAlipay(rule, game, order("cp-1", 6), outcome);
        Fragment offer = signOffer(centre);
        assertEquals("Alipay without password", text(offer, R.id.dialog_alipwd_success_title));

        offer.getView().findViewById(R.id.dialog_alipwd_sure).performClick();
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent toAlipay = shadowOf(centre).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?appId=20000067&url="
                + "https://api.payservice.example/pay_server/document/ali_no_pwd_sign", toAlipay.getDataString());

        // The player signs in Alipay and comes back: the dialog asks the server how it went.
        rule.server.setNoPwdSigned(account, true);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(centre);
        instrumentation.callActivityOnResume(centre);
        idleUntil(() -> offer.getView().findViewById(R.id.dialog_alipwd_sign_success_layout).getVisibility() == View.VISIBLE);
        assertEquals("Enabled", text(offer, R.id.dialog_alipwd_success_title));
        assertEquals("Alipay payment without password is enabled", text(offer, R.id.dialog_alipwd_success_sure));
        assertNull(outcome.heard);
        offer.getView().findViewById(R.id.dialog_alipwd_success_sure).performClick();
        assertEquals(0, outcome.await());
    }

    @Test
    public void aSecondSigningGetsAsManyStatusChecksAsTheFirst() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(game.getPackageManager()).installPackage(alipay);
        // The first signing needs one re-check (a busy answer); the next one, a day later, needs all three.
        for (int busy = 1; busy <= 3; busy += 2) {
            outcome.heard = null;
            PayActivity centre = paidByAlipay(rule, game, order("cp-" + busy, 6), outcome);
            Fragment offer = signOffer(centre);
            offer.getView().findViewById(R.id.dialog_alipwd_sure).performClick();
            idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
            shadowOf(centre).getNextStartedActivity(); // to Alipay, where the player signs or not
            rule.server.setNoPwdSigned(account, busy == 3);
            int before = rule.server.received("check_ali_no_pwd_auth_status").size();
            rule.server.refuseNext("check_ali_no_pwd_auth_status", 1002, "busy");
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(centre);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);
            for (int i = 1; i < busy; i++) {
                int checks = before + i;
                idleUntil(() -> rule.server.received("check_ali_no_pwd_auth_status").size() == checks);
                rule.server.refuseNext("check_ali_no_pwd_auth_status", 1002, "busy");
            }
            idleUntil(() -> offer.getView().findViewById(R.id.dialog_alipwd_sign_success_layout).getVisibility() == View.VISIBLE);
            assertEquals(busy == 3 ? "Enabled" : "Not enabled", text(offer, R.id.dialog_alipwd_success_title));
            offer.getView().findViewById(R.id.dialog_alipwd_success_sure).performClick();
            assertEquals(0, outcome.await());
            SharedPrefs.putLong(game, "alipay_sign_dialog_time", 0L); // a day has passed
        }
    }

    @Test
    public void withoutAlipayInstalledTheOfferEndsInAHint() throws Exception {
        PayActivity centre = paidByAlipay(rule, game, order("cp-1", 6), outcome);
        signOffer(centre).getView().findViewById(R.id.dialog_alipwd_sure).performClick();
        assertEquals("参加该活动需安装支付宝，请确认安装", ShadowToast.getTextOfLatestToast());
        assertEquals(0, outcome.await());
        assertEquals(0, rule.server.received("get_ali_no_pwd_auth_sign").size());
    }

    @Test
    public void theOfferComesAtMostOnceADay() throws Exception {
        PayActivity centre = paidByAlipay(rule, game, order("cp-1", 6), outcome);
        signOffer(centre).getView().findViewById(R.id.dialog_alipwd_cancel).performClick();
        assertEquals(0, outcome.await());
        assertTrue(centre.isFinishing());

        outcome.heard = null;
        PayActivity again = paidByAlipay(rule, game, order("cp-2", 6), outcome);
        assertEquals(0, outcome.await());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("pay"));
    }
}
