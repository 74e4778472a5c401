package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.NoticeMessage;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.ui.dialog.HelpInfoDialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

/** The user center's front page: account overview, banner, VIP page, gift bag and help. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private UserInfo user;
    private UserCenterActivity center;
    private GridView grid;

    @Before
    public void signIn() throws Exception {
        user = loginGuest();
    }

    @After
    public void clearNotices() {
        UserState.setChannelList(null);
    }

    /** Opens the user center and waits for get_user_info (platform coin on: six grid items). */
    private void open() throws Exception {
        center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        grid = center.findViewById(R.id.user_center_middle);
        idleUntil(() -> grid.getAdapter().getCount() == 6);
    }

    /** The activity that tapping grid item position starts. */
    private Intent tapGrid(int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(center).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsTheAccountFromGetUserInfo() throws Exception {
        rule.server.addVoucher(user.getLoginName(), new JSONObject().put("id", "7").put("title", "Five off").put("type", 0)
                .put("amount", 5).put("app_count", -1).put("app_name", "all").put("begin_time", "2020-01-01 00:00:00")
                .put("end_time", "2099-01-01 00:00:00"));
        rule.server.setCoins(user.getLoginName(), 88.5);
        open();

        assertEquals("云帆账号：" + user.getLoginName(), text(center.getWindow().getDecorView(), R.id.user_center_account_name_tv));
        assertEquals("VIP0", text(center.getWindow().getDecorView(), R.id.user_center_vip_tv));
        assertEquals(View.VISIBLE, center.findViewById(R.id.user_center_money_tv).getVisibility());
        assertEquals("余额：88.5", text(center.getWindow().getDecorView(), R.id.user_center_money_tv).trim());
        // Item 1 is the voucher entry; the count comes from the server's voucher list.
        assertEquals("可用：1张", text(grid.getAdapter().getView(1, null, grid), R.id.item_content_tv));
        assertEquals(user.getLoginName(), UserState.getUserInfo().getLoginName());
    }

    @Test
    public void aWebBannerOpensItsPageFromEachOfItsPages() throws Exception {
        UserState.setChannelList(Collections.singletonList(NoticeMessage.fromJson(new JSONObject()
                .put("notice_id", 3).put("title", "Spring event").put("action_type", 1)
                .put("click_url", "https://api.vendor.example/user_server/document/event")
                .put("portrait_image_url", "https://api.vendor.example/user_server/document/banner.png")
                .put("landscape_image_url", "https://api.vendor.example/user_server/document/banner.png"))));
        open();
        ViewPager pager = center.findViewById(R.id.user_center_viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        // One banner is shown on two pages, so the pager can wrap.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent page = shadowOf(center).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://api.vendor.example/user_server/document/event", page.getStringExtra("click_url"));
            assertEquals("Spring event", page.getStringExtra("title"));
        }
    }

    @Test
    public void vipItemOpensTheSignedVipPageWhoseChargeLinkOpensRecharge() throws Exception {
        open();
        Intent vip = tapGrid(5);
        String url = vip.getStringExtra("click_url");
        assertTrue(url, url.startsWith("https://api.payservice.example/pay_server/document/user_vip?account="
                + user.getLoginName() + "&sign="));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, vip).setup().get();
        WebView view = web.findViewById(R.id.webview_web);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "haima://SDKCharge"));
        assertEquals(RechargeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftBagStartsTheInstalledCompanionApp() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "me.haima.androidassist";
        pm.installPackage(app);
        ComponentName main = new ComponentName("me.haima.androidassist", "me.haima.androidassist.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        open();

        Intent gift = tapGrid(3);
        GiftBagActivity bag = Robolectric.buildActivity(GiftBagActivity.class, gift).setup().get();
        bag.findViewById(R.id.gift_bag_bt).performClick();

        Intent started = shadowOf(bag).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertEquals("vendor_sdk", started.getStringExtra("source"));
    }

    @Test
    public void helpMenuExplainsVouchers() throws Exception {
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = vouchers.findViewById(R.id.voucher_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_help, 0);
        shadowOf(Looper.getMainLooper()).idle();

        HelpInfoDialogFragment help = (HelpInfoDialogFragment) vouchers.getSupportFragmentManager().findFragmentByTag("help info");
        assertTrue(help.getDialog().isShowing());
        assertEquals(vouchers.getString(R.string.game_voucher_help), text(help.getDialog().getWindow().getDecorView(), R.id.text_info));
    }
}
