package com.garsarix.paysdk.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void forgotPasswordOnLoginScreenOpensRetrievePasswordPage() {
        UserModuleActivity activity = Robolectric.buildActivity(UserModuleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.include_login) instanceof LoginFragment);

        activity.findViewById(R.id.user_login_forget_password_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.include_login);
        assertTrue("shown: " + shown, shown instanceof RetrievePasswordIndexFragment);
    }
}
