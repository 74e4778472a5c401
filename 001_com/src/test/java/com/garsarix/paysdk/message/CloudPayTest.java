package com.garsarix.paysdk.message;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.initGame;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.enter.UserState;
import com.veltefen.messagesdk.entity.Message;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.message.MessageServer;

/**
 * On a cloud device HMPay.pay goes to the message server, and the server's answer comes back;
 * A cloud login's failure goes there too.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPayTest {
    private static final File CLOUD_FILE = new File("/system/hmcp-info");
    private byte[] oldCloudFile;
    private boolean madeSystemDir;
    private static MessageServer server; // one for the class: the message SDK stays registered with it
    private boolean initDone;

    @Before
    public void makeCloudDevice() throws Exception {
        madeSystemDir = CLOUD_FILE.getParentFile().mkdirs();
        oldCloudFile = CLOUD_FILE.exists() ? Files.readAllBytes(CLOUD_FILE.toPath()) : null;
        Files.write(CLOUD_FILE.toPath(), "cloud\n".getBytes("UTF-8"));
        if (server == null) server = new MessageServer();
        System.setProperty("messagesdk.saasauth.url", server.getRegisterUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void restore() throws Exception {
        System.clearProperty("messagesdk.saasauth.url");
        UserState.setUserInfo(null);
        if (oldCloudFile != null) Files.write(CLOUD_FILE.toPath(), oldCloudFile);
        else Files.delete(CLOUD_FILE.toPath());
        if (madeSystemDir) Files.delete(CLOUD_FILE.getParentFile().toPath());
        CloudSdk.initMessageSdk(); // cloud mode off again for the tests after this one
    }

    /** The game on a cloud device, its message SDK registered and init answered. */
    private Activity cloudGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), "hmcp-apkinfos");
        dir.mkdirs();
        Files.write(new File(dir, activity.getPackageName() + ".cid").toPath(),
                "{\"cid\":\"c1\",\"serviceId\":\"s1\",\"mtoken\":\"t1\"}".getBytes("UTF-8"));
        initGame(activity, new OnCheckUpdateListener() {
            public void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated) { initDone = true; }
            public void onCheckUpdateFail(ErrorInfoBean errorInfoBean) { }
        }, false, 0);
        idleUntil(() -> initDone);
        return activity;
    }

    @Test
    public void loginWithoutTheUserInfoFileIsReportedToTheMessageServer() throws Exception {
        HMPay.login(cloudGame(), null); // no <pkg>.info on the device
        Message[] sent = new Message[1];
        idleUntil(() -> sent[0] != null || (sent[0] = server.awaitMessage(0)) != null);
        JSONObject body = new JSONObject(CodecUtils.decryptAesBase64ToString(sent[0].getPayload()));
        assertEquals("logout", body.getString("method"));
        assertEquals(3001, body.getJSONObject("error").getInt("code"));
    }

    @Test
    public void payIsSentToMessageServer() throws Exception {
        Activity activity = cloudGame();
        UserState.setUserInfo(UserInfo.fromJson(new JSONObject("{user_id:7,cpid_or_id:'cp7',login_name:'player1',"
                + "old_login_name_4_client:'',mobile:'',email:'',money:0,haima_coin_money:0,virtual_money:0,"
                + "safe_level:0,level_id:0,vip_level:0,vip_up_need_money:0,next_vip_level_money:0,"
                + "user_recharge_money:0,nick_name:'',token:'tk7',v_token:'',is_support_haima_coin:1,"
                + "is_support_virtual_money:0,is_show_live_tag:0,unread_message_num:0,is_need_update:0,"
                + "ali_pay_no_pwd_auth:'1'}")));

        CPOrderInfo order = new CPOrderInfo();
        order.setOrderNo("order-1");
        order.setGoodsName("gold");
        order.setGameName("game");
        order.setGoodsPrice(6);
        order.setUserParam("p");
        HMPay.pay(activity, order, new OnPayListener() {
            public void onPaySuccess(CPOrderInfo orderInfo) { }
            public void onPayFailed(CPOrderInfo orderInfo, ErrorInfoBean errorInfoBean) { }
        });

        Message[] sent = new Message[1];
        idleUntil(() -> sent[0] != null || (sent[0] = server.awaitMessage(0)) != null);
        JSONObject body = new JSONObject(CodecUtils.decryptAesBase64ToString(sent[0].getPayload()));
        assertEquals("startPay", body.getString("method"));
        assertEquals("player1", body.getString("account"));
        assertEquals("order-1", body.getString("cp_order_id"));

        // the server's answer (a pay result) is fetched by the SDK and becomes the message id of later requests
        Message answer = new Message();
        answer.setMid("S1");
        answer.setType(1);
        answer.setPayload(CodecUtils.encryptAesToBase64("{\"biz_type\":1,\"method\":\"paySuccess\"}"));
        server.push("c1", answer);
        idleUntil(() -> "S1".equals(CloudSdk.getUserId()));
    }
}
