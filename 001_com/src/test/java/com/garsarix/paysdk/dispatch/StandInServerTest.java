package com.garsarix.paysdk.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsarix.paysdk.g.b.apiparams.CounterParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.paysdk.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Test
    public void initGoesOverHttpsToTheServerAndItsAnswerReachesTheCallback() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            final String[] reply = new String[1];
            CounterParam param = new CounterParam();
            param.setCount(0);
            RequestDispatcher.getInstance().sendRequest(RuntimeEnvironment.getApplication(), param, new TextCallback() {
                @Override
                public void onSuccess(String msg) {
                    reply[0] = msg;
                }

                @Override
                public void onFailure(int code, String msg) {
                    reply[0] = "{\"return_code\":" + code + ",\"error_message\":\"" + msg + "\"}";
                }
            }, null);
            for (int i = 0; i < 400 && reply[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull("no answer reached the callback", reply[0]);
            JSONObject json = new JSONObject(reply[0]);
            assertEquals(reply[0], 1000, json.getInt("return_code"));
            assertEquals("", json.getJSONObject("result").getJSONObject("android_update_info").getString("package_name"));
        } finally {
            server.stop();
        }
    }
}
