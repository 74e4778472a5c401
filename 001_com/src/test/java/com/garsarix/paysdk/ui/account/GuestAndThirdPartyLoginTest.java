package com.garsarix.paysdk.ui.account;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.AuthTask;
import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.caller.UserRecordStore;
import com.garsarix.paysdk.databean.PayChannel;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.UserRecordBean;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.RefundParam;
import com.garsarix.paysdk.qzone.QzoneActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Guest login (and 1005), Alipay, WeChat, QQ/Qzone, and the saved-accounts list. */
@RunWith(RobolectricTestRunner.class)
public class GuestAndThirdPartyLoginTest extends LoginScreens {

    @Test
    public void guestLoginLogsInWithoutSavingAnAccount() throws Exception {
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_tourist_login_tv);
        keepAccount(screen);
        assertNotNull(loggedIn);
        assertEquals(0, UserState.getUserInfo().getLevelId());
        assertTrue(screen.isFinishing());
        assertTrue(UserRecordStore.getInstance().loadRecords(game).isEmpty());
    }

    @Test
    public void upgradedGuestIsToldToSignInWithItsAccount() throws Exception {
        UserInfo guest = ServerRule.loginGuest();
        RefundParam upgrade = new RefundParam();
        upgrade.setRefundNo(guest.getCpidOrId());
        upgrade.setRefundRemark(guest.getToken());
        upgrade.setRefundReason("secret01");
        ServerRule.reply(cb -> RequestDispatcher.getInstance().sendRequest(game, upgrade, cb, null));
        UserState.setUserInfo(null);

        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_tourist_login_tv);
        awaitToast(screen.getString(R.string.tourist_upgraded) + "账号：" + guest.getLoginName());
        assertEquals(guest.getLoginName(), text(screen, R.id.user_login_account_et));
        assertNull(loggedIn);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void alipayLoginAfterACancelledAuthorization() throws Exception {
        UserState.setOrderList(Arrays.asList(PayChannel.ALI)); // init's third_login_type_list
        UserModuleActivity screen = openLogin();
        assertTrue(view(screen, R.id.user_login_third_login_icon).isShown());
        assertFalse(view(screen, R.id.user_login_third_login_weixin).isShown());

        click(screen, R.id.user_login_third_login_icon);
        awaitToast(screen.getString(R.string.user_login_alipay_user_cancel));
        assertNull(loggedIn);

        AuthTask.setNextResult("resultStatus={9000};memo={};result={success=\"true\"&result_code=\"200\"&auth_code=\"A1\"&user_id=\"2088001\"}");
        click(screen, R.id.user_login_third_login_icon);
        awaitToast(screen.getString(R.string.user_login_alipay_login_success));
        keepAccount(screen);
        assertNotNull(loggedIn);
        assertEquals(1, rule.server.received("third_fast_login").get(0).getInt("third_auth_type"));
    }

    @Test
    public void wechatLoginWithoutTheWeChatAppSaysSo() throws Exception {
        UserState.setOrderList(Arrays.asList(PayChannel.WECHAT));
        UserModuleActivity screen = openLogin();
        assertTrue(view(screen, R.id.user_login_third_login_weixin).isShown());
        click(screen, R.id.user_login_third_login_weixin);
        awaitToast(screen.getString(R.string.user_login_wechat_version_or_uninstall));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(loggedIn);
    }

    @Test
    public void wechatAnswerOfTheCompanionAppLogsIn() throws Exception {
        UserState.setOrderList(Arrays.asList(PayChannel.WECHAT));
        UserModuleActivity screen = openLogin();
        click(screen, R.id.user_login_third_login_weixin);
        // What the companion app broadcasts once WeChat authorized the player.
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", "W1");
        screen.sendBroadcast(new Intent(screen.getPackageName() + ".action.weixin.RESPONSE")
                .putExtra("statusCode", 1).putExtra("data", data));
        awaitToast(screen.getString(R.string.user_login_wechat_login_success));
        keepAccount(screen);
        assertNotNull(loggedIn);
        assertEquals(2, rule.server.received("get_third_fast_login_auth_info").get(0).getInt("third_auth_type"));
    }

    @Test
    public void qqLoginThroughTheQzonePage() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Bundle meta = new Bundle();
        meta.putString("HMKey", "000002944");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData = meta;
        UserState.setOrderList(new ArrayList<>()); // neither Alipay nor WeChat login offered
        UserModuleActivity screen = openLogin();
        idleUntil(() -> view(screen, R.id.user_login_third_login_qzone).isShown());

        click(screen, R.id.user_login_third_login_qzone);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(QzoneActivity.class.getName(), page.getComponent().getClassName());
        QzoneActivity qq = Robolectric.buildActivity(QzoneActivity.class, page).setup().get();
        // Once the player signed in, the QQ page loads the game with the player's keys.
        WebView web = (WebView) qq.findViewById(R.id.haima_wv_qzone);
        shadowOf(web).getWebViewClient().onLoadResource(web,
                "https://g1.openwebgame.qq.com/qzone?openid=Q1&openkey=K1&pf=qzone&pfkey=P1");
        awaitToast(screen.getString(R.string.user_login_qzone_login_success));
        keepAccount(screen);
        assertNotNull(loggedIn);
        assertTrue(qq.isFinishing());
    }

    @Test
    public void savedAccountsCanBeChosenAndRemoved() throws Exception {
        for (String name : new String[]{"player02", "player01"}) { // the newest comes first
            UserRecordBean record = new UserRecordBean();
            record.setAccountName(name);
            UserRecordStore.getInstance().addRecord(record, null, game);
        }
        UserModuleActivity screen = openLogin();
        assertEquals("player01", text(screen, R.id.user_login_account_et));

        click(screen, R.id.user_login_multi_account_switch_iv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.getAdapter().getView(1, null, list).findViewById(R.id.history_user_account_tv).performClick();
        assertEquals("player02", text(screen, R.id.user_login_account_et));
        assertFalse(popup.isShowing());

        click(screen, R.id.user_login_multi_account_switch_iv);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list = (ListView) popup.getContentView();
        list.getAdapter().getView(0, null, list).findViewById(R.id.history_item_remove_iv).performClick();
        assertEquals("player02", text(screen, R.id.user_login_account_et));
        assertEquals(1, UserRecordStore.getInstance().loadRecords(game).size());
        assertEquals(View.VISIBLE, view(screen, R.id.user_login_multi_account_switch_iv).getVisibility());
    }
}
