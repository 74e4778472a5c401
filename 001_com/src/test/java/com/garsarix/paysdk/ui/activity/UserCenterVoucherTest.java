package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.VoucherInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Vouchers (browse, pick one for a payment) and recharge-return cards (pick one for a recharge). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterVoucherTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private UserInfo user;

    @Before
    public void signIn() throws Exception {
        user = loginGuest();
    }

    private void giveVoucher(String id, String games) throws Exception {
        rule.server.addVoucher(user.getLoginName(), new JSONObject().put("id", id).put("title", "Voucher " + id)
                .put("type", 0).put("amount", 2.5).put("app_count", 2).put("app_name", games)
                .put("begin_time", "2020-01-01 00:00:00").put("end_time", "2099-01-01 00:00:00"));
    }

    private void giveCard(int id, int state) throws Exception {
        rule.server.addProp(user.getLoginName(), new JSONObject().put("id", id).put("title", "Card " + id)
                .put("start_time", "2020-01-01").put("end_time", "2099-01-01").put("percentage", 10).put("state", state)
                .put("content", "10% back"));
    }

    /** The activity that the user center's grid item opens. */
    private Intent fromUserCenter(int position) throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        GridView grid = center.findViewById(R.id.user_center_middle);
        idleUntil(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, position, position);
        return shadowOf(center).getNextStartedActivity();
    }

    /** As the pay page (source 2, vouchers) or the recharge page (source 2, cards) opens it. */
    private static Intent forResult(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("source", 2);
    }

    private static ListView loaded(Activity screen, int listId, int count) throws Exception {
        ListView list = screen.findViewById(listId);
        idleUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static void tapRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void theVoucherPickedForAPaymentGoesBackToThePayPage() throws Exception {
        giveVoucher("7", "Sword");
        giveVoucher("8", "Bow");
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, forResult(VoucherActivity.class))
                .setup().get();
        ListView list = loaded(vouchers, R.id.game_voucher_content_lv, 2);
        assertEquals(2, rule.server.received("get_vouchers").get(0).getInt("search_type"));

        vouchers.findViewById(R.id.game_voucher_instant_use_bt).performClick();
        assertEquals(vouchers.getString(R.string.game_voucher_unselected_hint), ShadowToast.getTextOfLatestToast());

        tapRow(list, 1);
        vouchers.findViewById(R.id.game_voucher_instant_use_bt).performClick();
        assertTrue(vouchers.isFinishing());
        assertEquals(10002, shadowOf(vouchers).getResultCode());
        assertEquals("8", ((VoucherInfo) shadowOf(vouchers).getResultIntent().getParcelableExtra("voucher_info")).getId());
    }

    @Test
    public void browsingVouchersShowsTheirGamesAndPagesUntilNoMore() throws Exception {
        giveVoucher("7", "Sword, Bow");
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, fromUserCenter(1)).setup().get();
        ListView list = loaded(vouchers, R.id.game_voucher_content_lv, 1);
        assertEquals(1, rule.server.received("get_vouchers").get(0).getInt("search_type"));
        assertEquals("¥2.5", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.game_voucher_value_tv))
                .getText().toString());
        assertEquals(View.GONE, vouchers.findViewById(R.id.game_voucher_bottom_ll).getVisibility());

        list.getAdapter().getView(0, null, list).findViewById(R.id.game_voucher_watch_all_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment games = (DialogFragment) vouchers.getSupportFragmentManager().findFragmentByTag("text info");
        assertEquals("适用以下游戏：\nSword, Bow",
                ((TextView) games.getDialog().findViewById(R.id.text_info)).getText().toString());

        // Pulling up at the end asks for page 1, which is empty.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 50, 0));
        idleUntil(() -> vouchers.getString(R.string.message_no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rule.server.received("get_vouchers").get(1).getInt("page_no"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aReturnCardPickedOnTheRechargePageGoesBackAndGivesItsRebate() throws Exception {
        giveCard(52, 2);
        giveCard(51, 1);
        // The recharge page offers the account's card; its row opens the card list.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idleUntil(() -> recharge.findViewById(R.id.recharge_back_card_linear).isShown());
        recharge.findViewById(R.id.ll_back_card).performClick();
        Intent picker = shadowOf(recharge).getNextStartedActivityForResult().intent;
        RechargeReCardAct cards = Robolectric.buildActivity(RechargeReCardAct.class, picker).setup().get();
        ListView list = loaded(cards, R.id.recharge_return_card_list, 2);

        // A used card can't be picked.
        tapRow(list, 0);
        cards.findViewById(R.id.recharge_return_card_use_bt).performClick();
        assertEquals(cards.getString(R.string.recharge_return_card_unselect_hint), ShadowToast.getTextOfLatestToast());

        tapRow(list, 1);
        cards.findViewById(R.id.recharge_return_card_use_bt).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(10003, shadowOf(cards).getResultCode());
        assertEquals(51, shadowOf(cards).getResultIntent().getIntExtra("prop_id", -1));

        // Back on the recharge page: the card, its 10% on the first amount, and the recharge goes on.
        shadowOf(recharge).receiveResult(picker, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        idleUntil(() -> rule.server.received("get_rebate_info").size() == 2);
        assertEquals(51, rule.server.received("get_rebate_info").get(1).getInt("recharge_return_card_id"));
        idleUntil(() -> "0.6".equals(((TextView) recharge.findViewById(R.id.recharge_obtain_value_text)).getText().toString()));
        assertEquals("Card 51", ((TextView) recharge.findViewById(R.id.recharge_back_card_title_text)).getText().toString());
        recharge.findViewById(R.id.go_to_recharge_button).performClick();
        PayScreens.firmRadio(recharge, 1).performClick();
        recharge.findViewById(R.id.recharge_sure_btn).performClick();
        idleUntil(() -> rule.server.received("create_recharge_order").size() == 1);
    }

    @Test
    public void aReturnCardUsedFromTheUserCenterOpensRecharge() throws Exception {
        giveCard(51, 1);
        RechargeReCardAct cards = Robolectric.buildActivity(RechargeReCardAct.class, fromUserCenter(2)).setup().get();
        ListView list = loaded(cards, R.id.recharge_return_card_list, 1);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.recharge_return_card_bottom_ll).getVisibility());

        // A refresh the server refuses still ends the pull.
        rule.server.refuseNext("get_props", 1001, "Busy");
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
        idleUntil(() -> "Busy".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, list.getAlpha(), 0f);

        tapRow(list, 0);
        cards.findViewById(R.id.recharge_return_card_use_bt).performClick();
        Intent recharge = shadowOf(cards).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(51, recharge.getIntExtra("prop_id", -1));
    }

    @Test
    public void withoutReturnCardsTheHintLinksToTheVipPage() throws Exception {
        RechargeReCardAct cards = Robolectric.buildActivity(RechargeReCardAct.class, fromUserCenter(2)).setup().get();
        idleUntil(() -> cards.findViewById(R.id.recharge_return_card_no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.findViewById(R.id.recharge_return_card_list).getVisibility());

        TextView hint = cards.findViewById(R.id.recharge_return_card_no_data_tv);
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        Intent vip = shadowOf(cards).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("click_url").contains("user_vip?account=" + user.getLoginName()));
    }
}
