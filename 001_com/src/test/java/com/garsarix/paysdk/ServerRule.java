package com.garsarix.paysdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.g.b.apiparams.QueryParam;
import com.garsarix.paysdk.util.DialogHelper;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.paysdk.StandInServer;

/**
 * The job tests' shared steps: the stand-in server around each test, the main looper run while the
 * SDK's requests go out, and a player logged in the way the SDK does it.
 */
public class ServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
    }

    @Override
    protected void after() {
        server.stop();
        UserState.setUserInfo(null);
        DialogHelper.loadingDialog = null; // shared across activities; a fresh start has none
        com.garsarix.paysdk.recharge.RechargeManager.getInstance().rechargeOrder = null; // the last recharge's order
        com.garsarix.paysdk.qzone.QzonePayManager.clearUserInfo(); // a Qzone sign-in is part of the session
    }

    /** Runs the main looper, its clock following real time (for delayed retries), until done or 30 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /** Logs a guest in through guest_login and makes it the SDK's current user. */
    public static UserInfo loginGuest() throws Exception {
        JSONObject reply = reply(cb -> RequestDispatcher.getInstance()
                .sendRequest(RuntimeEnvironment.getApplication(), new BareParam(), cb, null));
        UserInfo user = LoginData.fromJson(reply.getJSONObject("result")).getUserInfo();
        UserState.setUserInfo(user);
        return user;
    }

    /**
     * The reply to a request that send makes with the given callback, e.g.
     * {@code reply(cb -> RequestDispatcher.getInstance().sendRequest(app, param, cb, null))}; {} on a failure.
     */
    public static JSONObject reply(java.util.function.Consumer<TextCallback> send) throws Exception {
        final String[] reply = new String[1];
        send.accept(new TextCallback() {
            @Override
            public void onSuccess(String msg) {
                reply[0] = msg;
            }

            @Override
            public void onFailure(int code, String msg) {
                reply[0] = "{}";
            }
        });
        idleUntil(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    /** Binds a phone or an email to the player's account with the requests the user center's bind page sends. */
    public void bind(UserInfo user, String phoneOrEmail) throws Exception {
        ChannelParam code = new ChannelParam();
        code.setChannelName(phoneOrEmail);
        code.setChannelId(1);
        code.setChannelUrl(user.getLoginName());
        code.setChannelIcon(user.getToken());
        reply(cb -> RequestDispatcher.getInstance().sendRequest(RuntimeEnvironment.getApplication(), code, cb, null));
        QueryParam bind = new QueryParam();
        bind.setMerchantId(phoneOrEmail);
        bind.setSignKey(server.codeFor(phoneOrEmail));
        bind.setAppId(user.getLoginName());
        bind.setCharset(user.getToken());
        reply(cb -> RequestDispatcher.getInstance().sendRequest(RuntimeEnvironment.getApplication(), bind, cb, null));
    }

    /** The game's HMPay.init, then its onRequestPermissionsResult handing the player's grant to the SDK. */
    public static void initGame(android.app.Activity activity, com.garsarix.paysdk.cpapi.OnCheckUpdateListener listener,
                                boolean testMode, int mode) {
        com.garsarix.paysdk.enter.HMPay.init(activity, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                listener, testMode, mode);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            com.garsarix.paysdk.enter.HMPay.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
    }
}
