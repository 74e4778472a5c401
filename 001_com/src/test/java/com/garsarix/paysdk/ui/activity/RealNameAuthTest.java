package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.enter.UserState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The real-name screen opened as mandatory (KEY_CAN_CLOSE false), as the recharge gate and
 * registration open it with certified_rule 2.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private RealNameAuthActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        loginGuest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameAuthActivity.class)
                .putExtra("KEY_CAN_CLOSE", false).putExtra("KEY_SHOW_SKIP", false);
        activity = Robolectric.buildActivity(RealNameAuthActivity.class, intent).setup().get();
    }

    @Test
    public void alipayCertificationUnlocksLeaving() throws Exception {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        AuthTask.setNextResult("resultStatus={9000};memo={};result={success=\"true\"&result_code=\"200\"&auth_code=\"A1\"}");
        activity.findViewById(R.id.real_name_auth_alipay_bt).performClick();
        idleUntil(() -> activity.canClose);

        assertTrue(UserState.getUserInfo().isCertified());
        assertEquals(activity.getString(R.string.real_name_auth_certified),
                ((android.widget.TextView) activity.findViewById(R.id.real_name_auth_state_tv)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledAlipayTellsWhyAndKeepsTheScreen() throws Exception {
        activity.findViewById(R.id.real_name_auth_alipay_bt).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.user_login_alipay_user_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(UserState.getUserInfo().isCertified());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
