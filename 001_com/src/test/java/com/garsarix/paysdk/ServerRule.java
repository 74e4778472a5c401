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
        UserInfo user = LoginData.fromJson(new JSONObject(reply[0]).getJSONObject("result")).getUserInfo();
        UserState.setUserInfo(user);
        return user;
    }
}
