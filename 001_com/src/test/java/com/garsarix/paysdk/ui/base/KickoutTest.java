package com.garsarix.paysdk.ui.base;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.ui.activity.UserCenterActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A screen whose request is answered 1003 (the session was replaced by another sign-in) logs the player out. */
@RunWith(RobolectricTestRunner.class)
public class KickoutTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void replacedSessionClosesTheScreensAndOpensTheLogin() throws Exception {
        final String[] told = new String[1];
        HMPay.registerLogoutListener(new OnLogoutListener() {
            public void onLogoutSuccessed() { told[0] = "logged out"; }
            public void onLogoutFailed(ErrorInfoBean errorInfoBean) { told[0] = "failed"; }
        });
        UserInfo replaced = loginGuest();
        loginGuest(); // the same player signs in again elsewhere
        UserState.setUserInfo(replaced);

        // The user center asks for the user info with the replaced token.
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idleUntil(screen::isFinishing);
        assertNull(UserState.getUserInfo());
        assertEquals("logged out", told[0]);
        assertEquals(screen.getString(R.string.logout_replace_account_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(UserModuleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
