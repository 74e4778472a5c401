package com.garsarix.paysdk.enter;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.initGame;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.cpapi.OnLoginListener;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.custom.FloatedView;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.ui.activity.UserCenterActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game's account calls on HMPay, and the floating button. */
@RunWith(RobolectricTestRunner.class)
public class HMPayAccountTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final List<String> calls = new ArrayList<>();
    private final OnLoginListener loginListener = new OnLoginListener() {
        public void onLoginSuccessed(CPUserInfo userInfo) { calls.add("login"); }
        public void onLoginCancel() { calls.add("cancel"); }
        public void onLoginFailed(ErrorInfoBean errorInfoBean) { calls.add("failed"); }
        public void onLoginedNotify() { calls.add("logined"); }
    };
    private final OnLogoutListener logoutListener = new OnLogoutListener() {
        public void onLogoutSuccessed() { calls.add("logout"); }
        public void onLogoutFailed(ErrorInfoBean errorInfoBean) { calls.add("logout failed " + errorInfoBean.getStateCode()); }
    };
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static FloatedView floatButton(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatedView) return (FloatedView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void loginOpensTheLoginScreenUnlessThePlayerIsLoggedIn() throws Exception {
        HMPay.login(activity, loginListener);
        assertEquals(UserModuleActivity.class.getName(), nextStarted());

        loginGuest();
        HMPay.login(activity, loginListener);
        assertNull(nextStarted());
        assertEquals("[logined]", calls.toString());
    }

    @Test
    public void gameSeesTheLoggedInPlayer() throws Exception {
        assertFalse(HMPay.isLogined());
        assertNull(HMPay.getUserInfo());
        UserInfo user = loginGuest();
        assertTrue(HMPay.isLogined());
        CPUserInfo info = HMPay.getUserInfo();
        assertEquals(user.getOldLoginName4Client(), info.getUserName());
        assertEquals(user.getCpidOrId(), info.getUid());
        assertEquals(user.getVToken(), info.getvToken());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        loginGuest();
        HMPay.logout(activity, logoutListener);
        idleUntil(() -> !calls.isEmpty());
        assertEquals("[logout]", calls.toString());
        assertNull(UserState.getUserInfo());
        assertEquals(activity.getString(R.string.logout_success_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.received("logout").size());
    }

    @Test
    public void logoutFailsWithoutPlayerOrSessionOrNetwork() throws Exception {
        HMPay.logout(activity, logoutListener);
        assertEquals(activity.getString(R.string.logout_fail), ShadowToast.getTextOfLatestToast());

        UserInfo user = loginGuest();
        HMPay.logout(activity, logoutListener);
        idleUntil(() -> calls.size() == 1);
        UserState.setUserInfo(user); // the same session again, which the server has ended
        HMPay.logout(activity, logoutListener);
        idleUntil(() -> calls.size() == 2);
        assertEquals("Sign-in has expired, please sign in again", ShadowToast.getTextOfLatestToast());

        rule.server.stop();
        HMPay.logout(activity, logoutListener);
        idleUntil(() -> calls.size() == 3);
        assertEquals(activity.getString(R.string.user_login_fail_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("[logout, logout failed 40001, logout failed -1]", calls.toString());
    }

    @Test
    public void userCenterOpensOnlyForALoggedInPlayer() throws Exception {
        HMPay.startUserCenter(activity);
        assertEquals(activity.getString(R.string.open_user_center_fail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        loginGuest();
        HMPay.startUserCenter(activity);
        assertEquals(UserCenterActivity.class.getName(), nextStarted());
    }

    @Test
    public void floatButtonShowsForAPlayerOnResumeAndHidesOnPause() throws Exception {
        HMPay.onResume(activity);
        assertNull(floatButton(activity));

        loginGuest();
        HMPay.onResume(activity);
        assertEquals(View.VISIBLE, floatButton(activity).getVisibility());
        HMPay.onPause(activity);
        assertEquals(View.GONE, floatButton(activity).getVisibility());

        // The game's activity is recreated in the same process: the new one inits the SDK, the player logs in
        // and it is resumed.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        initAndWait(recreated);
        loginGuest();
        HMPay.onResume(recreated);
        assertEquals(View.VISIBLE, floatButton(recreated).getVisibility());
    }

    /** The game's HMPay.init, until init answers. */
    private static void initAndWait(Activity game) throws Exception {
        final boolean[] initDone = new boolean[1];
        initGame(game, new OnCheckUpdateListener() {
            public void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated) { initDone[0] = true; }
            public void onCheckUpdateFail(ErrorInfoBean errorInfoBean) { }
        }, false, 0);
        idleUntil(() -> initDone[0]);
    }

    @Test
    public void clickOnTheFloatButtonOpensTheUserCenter() throws Exception {
        initAndWait(activity);
        loginGuest();
        HMPay.onResume(activity);

        FloatedView button = floatButton(activity);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("source", 0));
        assertEquals(View.GONE, button.getVisibility());
    }
}
