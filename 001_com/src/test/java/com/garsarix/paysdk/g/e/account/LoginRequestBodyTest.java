package com.garsarix.paysdk.g.e.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.g.b.apiparams.ContactParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestBodyTest {

    @Test
    public void loginPostCarriesEncryptedSignedParamToAccountServer() throws Exception {
        ContactParam param = new ContactParam();
        param.setContactName("player1");
        param.setContactPhone("secret");
        param.setContactEmail("tok-42");
        Request<?> request = new LoginRequest(param).toVolleyRequest();

        assertEquals(Request.Method.POST, request.getMethod());
        assertEquals("https://api.vendor.example/user_server/from_client", request.getUrl());

        String body = new String(request.getBody(), "UTF-8");
        assertTrue(body, body.startsWith("method=login&param=") && body.endsWith("&"));
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        assertEquals("1.0", form.get("version"));

        String plain = CodecUtils.decryptAesBase64ToString(URLDecoder.decode(form.get("param"), "UTF-8"));
        JSONObject json = new JSONObject(plain);
        assertEquals("player1", json.getString("account"));
        assertEquals("secret", json.getString("password"));
        assertEquals("tok-42", json.getString("token"));
        assertTrue(json.has("device_info") && json.has("other_info"));

        byte[] md5 = MessageDigest.getInstance("MD5").digest((plain + "YOUR_SIGN_SALT").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), form.get("sign"));
    }
}
