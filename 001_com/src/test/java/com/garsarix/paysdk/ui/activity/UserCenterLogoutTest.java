package com.garsarix.paysdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.ui.dialog.LogoutDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.paysdk.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterLogoutTest {

    @Test
    public void confirmingTheLogoutDialogLogsOutAndClosesTheUserCenter() throws Exception {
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
            waitFor(reply);
            UserState.setUserInfo(LoginData.fromJson(new JSONObject(reply[0]).getJSONObject("result")).getUserInfo());

            UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
            // What UserCenterOtherFragment's logout item sends.
            activity.onResult(6025);
            shadowOf(Looper.getMainLooper()).idle();
            LogoutDialogFragment dialog = (LogoutDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("logout_dialog");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(activity.isFinishing());
            assertNull(UserState.getUserInfo());
            assertEquals(activity.getString(R.string.logout_success_hint), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    private static void waitFor(String[] reply) throws InterruptedException {
        for (int i = 0; i < 400 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
