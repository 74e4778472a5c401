package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.ui.dialog.LogoutDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterLogoutTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void confirmingTheLogoutDialogLogsOutAndClosesTheUserCenter() throws Exception {
        loginGuest();

        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // What UserCenterOtherFragment's logout item sends.
        activity.onResult(6025);
        shadowOf(Looper.getMainLooper()).idle();
        LogoutDialogFragment dialog = (LogoutDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("logout_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(activity::isFinishing);
        assertNull(UserState.getUserInfo());
        assertEquals(activity.getString(R.string.logout_success_hint), ShadowToast.getTextOfLatestToast());
    }
}
