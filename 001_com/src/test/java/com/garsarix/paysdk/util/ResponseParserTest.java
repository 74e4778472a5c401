package com.garsarix.paysdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.garsarix.paysdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The return codes every server answer goes through, and the message each one gives. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String message(int code) throws Exception {
        String answer = new JSONObject().put("return_code", code).put("error_message", "from server")
                .put("result", new JSONObject().put("n", 1)).toString();
        return ResponseParser.parse(context, answer).getMessage();
    }

    @Test
    public void eachReturnCodeGivesItsMessage() throws Exception {
        assertNull(message(1000));
        assertEquals("from server", message(1001));
        assertEquals(context.getString(R.string.server_error), message(1002));
        assertEquals("from server", message(1003));
        assertEquals(context.getString(R.string.voucher_outdate), message(1004));
        assertEquals(context.getString(R.string.tourist_upgraded), message(1005));
        assertEquals("", message(1010));
    }
}
