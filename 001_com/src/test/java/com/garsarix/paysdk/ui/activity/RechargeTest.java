package com.garsarix.paysdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.recharge.RechargeManager;
import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.paysdk.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void alipayRechargeEndsInTheResultDialogOnceTheOrderIsPaid() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            final String[] reply = new String[1];
            RequestDispatcher.getInstance().sendRequest(RuntimeEnvironment.getApplication(), new BareParam(),
                    new TextCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            reply[0] = msg;
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            reply[0] = "{}";
                        }
                    }, null);
            idleUntil(() -> reply[0] != null);
            UserState.setUserInfo(LoginData.fromJson(new JSONObject(reply[0]).getJSONObject("result")).getUserInfo());

            final RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            // The amounts come from get_rebate_info; the first one (6) is picked.
            idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.recharge_grid)).getChildCount() > 0);
            activity.findViewById(R.id.go_to_recharge_button).performClick();
            idleUntil(() -> findFirmRadio(activity.getWindow().getDecorView(), 1) != null);
            assertEquals(6.0, activity.rechargeMoney, 0.001);

            PayTask.setNextResult("resultStatus={9000};memo={};result={}");
            findFirmRadio(activity.getWindow().getDecorView(), 1).performClick();
            activity.findViewById(R.id.recharge_sure_btn).performClick();
            // The stand-in bills nothing by itself: the test pays the order the server created, and
            // the result dialog comes once verify_order finds it paid.
            idleUntil(() -> RechargeManager.getInstance().rechargeOrder != null);
            assertTrue(server.markPaid(RechargeManager.getInstance().rechargeOrder.getOrderId()));
            idleUntil(() -> activity.dialogShown);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.getIntent().hasExtra("rechargeMoney"));
        } finally {
            server.stop();
        }
    }

    private static RadioButton findFirmRadio(View view, int firmId) {
        if (view instanceof RadioButton && view.getTag() instanceof PayFirm
                && ((PayFirm) view.getTag()).getId() == firmId) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = findFirmRadio(((ViewGroup) view).getChildAt(i), firmId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main looper's clock run with real time, so delayed retries (1007) come. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }
}
