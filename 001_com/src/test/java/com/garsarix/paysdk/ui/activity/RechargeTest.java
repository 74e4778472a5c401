package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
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
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.recharge.RechargeManager;
import com.alipay.sdk.app.PayTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void alipayRechargeEndsInTheResultDialogOnceTheOrderIsPaid() throws Exception {
        loginGuest();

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
        assertTrue(rule.server.markPaid(RechargeManager.getInstance().rechargeOrder.getOrderId()));
        idleUntil(() -> activity.dialogShown);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getIntent().hasExtra("rechargeMoney"));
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
}
