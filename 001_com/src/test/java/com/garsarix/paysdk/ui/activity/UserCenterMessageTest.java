package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The message box: paging, and what each kind of message's button does. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterMessageTest {

    private static final String PAGE = "https://api.vendor.example/user_server/document/news";

    @Rule
    public ServerRule rule = new ServerRule();

    private UserInfo user;
    private MessageActivity box;
    private ListView list;

    @Before
    public void signIn() throws Exception {
        user = loginGuest();
    }

    private void give(JSONObject message) throws Exception {
        rule.server.addMessage(user.getLoginName(), message.put("push_time", 1700000000L));
    }

    static JSONObject news(int id) {
        return new JSONObject().put("type", 1).put("image_and_text_message", new JSONObject().put("id", id)
                .put("title", "News " + id).put("content", "Read this").put("click_type", 1).put("click_url", PAGE));
    }

    static JSONObject voucher(int type, int id, String endTime) {
        return new JSONObject().put("type", type).put("voucher_message", new JSONObject().put("id", id)
                .put("title", "Ten off").put("type", 0).put("amount", 10).put("app_name", "all").put("app_num", -1)
                .put("begin_time", "2020-01-01 00:00:00").put("end_time", endTime));
    }

    /** The message box as the user center's grid item opens it, showing count unread messages. */
    private void open(int count) throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        GridView grid = center.findViewById(R.id.user_center_middle);
        idleUntil(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 4, 4);
        box = Robolectric.buildActivity(MessageActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        list = box.findViewById(R.id.message_list);
        idleUntil(() -> list.getAdapter().getCount() == count);
    }

    /** Taps the action button of row position; the button, for its state afterwards. */
    private View tap(int position, int buttonId) {
        View button = list.getAdapter().getView(position, null, list).findViewById(buttonId);
        button.performClick();
        return button;
    }

    /** A finger drag on the list: up at its end asks for the next page, down at its top reloads. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private List<JSONObject> listCalls() {
        return rule.server.received("get_message_list");
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        for (int id = 1; id <= 11; id++) give(news(id));
        open(10);

        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(300, 50);
        idleUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals(1, listCalls().get(listCalls().size() - 1).getInt("page_no"));

        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(300, 50);
        idleUntil(() -> box.getString(R.string.message_no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, listCalls().get(listCalls().size() - 1).getInt("page_no"));
        assertEquals(11, list.getAdapter().getCount());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(50, 300);
        idleUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals(0, listCalls().get(listCalls().size() - 1).getInt("page_no"));
    }

    @Test
    public void aNewsMessageIsMarkedReadAndOpensItsPage() throws Exception {
        give(news(101));
        open(1);
        View button = tap(0, R.id.message_text_bt);

        idleUntil(() -> !button.isEnabled());
        Intent page = shadowOf(box).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("click_url"));

        // The read tab now lists it, without its button.
        box.findViewById(R.id.message_read_indicator_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView read = box.findViewById(R.id.message_list);
        idleUntil(() -> read.getAdapter().getCount() == 1);
        assertEquals(View.GONE, read.getAdapter().getView(0, null, read).findViewById(R.id.message_text_bt).getVisibility());
    }

    @Test
    public void aVoucherMessageGivesAVoucherUnlessItHasExpired() throws Exception {
        give(voucher(2, 201, "2099-01-01 00:00:00"));
        give(voucher(2, 202, "2020-01-02 00:00:00"));
        open(2);

        View expired = tap(1, R.id.message_voucher_bt);
        idleUntil(() -> box.getString(R.string.voucher_outdate).equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> !expired.isEnabled());

        tap(0, R.id.message_voucher_bt);
        idleUntil(() -> box.getSupportFragmentManager().findFragmentByTag("get_voucher_dialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog got = (AlertDialog) ((DialogFragment) box.getSupportFragmentManager()
                .findFragmentByTag("get_voucher_dialog")).getDialog();
        assertEquals("查看代金券", got.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        got.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // It leads to the voucher list, which now holds the voucher.
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, shadowOf(box).getNextStartedActivity())
                .setup().get();
        ListView held = vouchers.findViewById(R.id.game_voucher_content_lv);
        idleUntil(() -> held.getAdapter().getCount() == 1);
    }

    @Test
    public void aRechargeVoucherMessageExchangesForCoinsUnlessItHasExpired() throws Exception {
        give(voucher(3, 301, "2099-01-01 00:00:00"));
        give(voucher(3, 302, "2020-01-02 00:00:00"));
        open(2);
        View expired = tap(1, R.id.message_voucher_bt);
        idleUntil(() -> box.getString(R.string.voucher_outdate).equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> !expired.isEnabled());

        tap(0, R.id.message_voucher_bt);

        idleUntil(() -> box.getSupportFragmentManager().findFragmentByTag("exchange_voucher_dialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog done = (AlertDialog) ((DialogFragment) box.getSupportFragmentManager()
                .findFragmentByTag("exchange_voucher_dialog")).getDialog();
        assertEquals("兑换星币：10.0星币\n当前余额：10.0星币",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPropMessageOpensTheReturnCards() throws Exception {
        give(new JSONObject().put("type", 4).put("prop_message", new JSONObject().put("prop_id", 401)
                .put("prop_title", "Return card").put("prop_type", 1).put("prop_scale", 10).put("prop_rule", "")
                .put("prop_begin_time", "2020-01-01").put("prop_end_time", "2099-01-01")));
        open(1);
        tap(0, R.id.message_props_bt);

        idleUntil(() -> shadowOf(box).peekNextStartedActivity() != null);
        Intent cards = shadowOf(box).getNextStartedActivity();
        assertEquals(RechargeReCardAct.class.getName(), cards.getComponent().getClassName());
        assertEquals(1, cards.getIntExtra("source", -1));
        assertEquals(401, rule.server.received("update_message_status").get(0).getInt("biz_id"));
    }
}
