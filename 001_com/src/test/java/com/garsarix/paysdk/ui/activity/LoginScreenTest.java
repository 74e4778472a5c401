package com.garsarix.paysdk.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.account.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void loginButtonWaitsForAccountAndPassword() {
        UserModuleActivity activity = Robolectric.buildActivity(UserModuleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.include_login) instanceof LoginFragment);

        EditText account = (EditText) activity.findViewById(R.id.user_login_account_et);
        EditText password = (EditText) activity.findViewById(R.id.user_login_password_et);
        Button login = (Button) activity.findViewById(R.id.user_login_affirm_bt);
        assertTrue(account.isShown());
        assertTrue(login.isShown());
        assertFalse(login.isEnabled());

        account.setText("player01");
        assertFalse(login.isEnabled());
        password.setText("secret01");
        assertTrue(login.isEnabled());
        account.setText("");
        assertFalse(login.isEnabled());
    }
}
