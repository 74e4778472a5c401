package com.garsarix.paysdk.enter;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.initGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.databean.InitData;
import com.garsarix.paysdk.databean.PayChannel;
import com.garsarix.paysdk.exception.HMPayException;
import com.garsarix.paysdk.ui.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.paysdk.StandInServer;

/** HMPay.init (and its argument checks) and checkUpdate against the stand-in server, as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class HMPayInitTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final List<String> answers = new ArrayList<>();
    private final OnCheckUpdateListener listener = new OnCheckUpdateListener() {
        @Override
        public void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated) {
            answers.add("success " + hasUpdated + " " + mustUpdated);
        }

        @Override
        public void onCheckUpdateFail(ErrorInfoBean errorInfoBean) {
            answers.add("fail " + errorInfoBean.getStateCode());
        }
    };
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for a dialog with buttons (the update dialog, not the progress one). */
    private static AlertDialog updateDialog() throws Exception {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRejectsANullActivityAndAnOrientationOtherThanLandscapeOrPortrait() {
        try {
            HMPay.init(null, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, listener, false, 0);
            fail("accepted a null activity");
        } catch (HMPayException expected) {
        }
        try {
            HMPay.init(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR, listener, false, 0);
            fail("accepted the sensor orientation");
        } catch (HMPayException expected) {
        }
    }

    @Test
    public void initAsksPermissionsThenTheServerAndTheGameGetsTheAnswer() throws Exception {
        HMPay.init(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, listener, false, 0);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        assertTrue(rule.server.received("init").isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        HMPay.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        idleUntil(() -> !answers.isEmpty());
        assertEquals("[success false false]", answers.toString());
        assertEquals(0, rule.server.received("init").get(0).getInt("is_test"));
    }

    @Test
    public void initDataKeepsTheSecondCertificationAndLoginTypesInItsJsonAndParcel() {
        InitData data = InitData.fromJson(new JSONObject().put("forced_up", 0).put("user_custom_service", "")
                .put("pay_custom_service", "").put("is_support_haima_coin", 1).put("is_show_live_tag", 0)
                .put("certified_rule", 1).put("need_second_certified", 1)
                .put("android_update_info", new JSONObject().put("package_name", "").put("download_url", "").put("detail_info", ""))
                .put("third_login_type_list", new JSONArray().put(2)));
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        for (InitData copy : Arrays.asList(InitData.fromJson(data.toJson()), InitData.CREATOR.createFromParcel(parcel))) {
            assertTrue(copy.isNeedSecondCertified());
            assertEquals(Collections.singletonList(PayChannel.WECHAT), copy.getThirdLoginTypes());
        }
        parcel.recycle();
    }

    @Test
    public void checkUpdateNeedsInitThenAsksTheServerAgain() throws Exception {
        UserState.setLoginInProgress(false); // this process has not run init
        HMPay.checkUpdate(activity, listener, false, HMPay.NO_SHOW_DIALOG_TYPE);
        assertEquals(activity.getString(R.string.not_init_hint), ShadowToast.getTextOfLatestToast());

        initGame(activity, listener, false, 0);
        idleUntil(() -> !answers.isEmpty());
        HMPay.checkUpdate(activity, listener, true, HMPay.NO_SHOW_DIALOG_TYPE);
        updateDialog(); // in test mode it always comes
        assertEquals(1, rule.server.received("init").get(1).getInt("is_test"));
    }

    @Test
    public void optionalUpdateCanBeCancelledAndForcedUpdateOnlyConfirmed() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
        rule.server.publish("android_update_info", new JSONObject().put("package_name", "1.0.1")
                .put("download_url", "https://download.example/game.apk"));
        initGame(activity, listener, false, 0);
        AlertDialog optional = updateDialog();
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(optional, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[success true false]", answers.toString());

        rule.server.publish("forced_up", 1);
        initGame(activity, listener, false, 0);
        AlertDialog forced = updateDialog();
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(forced, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[success true false, success true true]", answers.toString());
        assertEquals("https://download.example/game.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedInitShowsNoDialogForType2AndOtherwiseARetry() throws Exception {
        rule.server.refuseNext("init", 1001, "Unknown app");
        initGame(activity, listener, false, HMPay.NO_SHOW_DIALOG_TYPE);
        idleUntil(() -> !answers.isEmpty());
        assertEquals("[fail 40001]", answers.toString());
        assertEquals(activity.getString(R.string.init_check_update_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // only the progress dialog, gone

        rule.server.stop();
        initGame(activity, listener, false, HMPay.ONLY_SHOW_POSITIVE_DIALOG_TYPE);
        AlertDialog retry = updateDialog();
        assertEquals(View.GONE, retry.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        rule.server = StandInServer.start();
        click(retry, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> answers.size() == 2);
        assertEquals("[fail 40001, success false false]", answers.toString());
    }

    @Test
    public void startUpNoticeIsShownReportedAsReadAndOpensItsPage() throws Exception {
        rule.server.publish("message_list", new JSONArray().put(new JSONObject().put("type", 1).put("push_time", 0)
                .put("image_and_text_message", new JSONObject().put("id", 12).put("title", "News").put("content", "")
                        .put("click_type", 1).put("click_url", "https://news.example/12")
                        .put("landscape_image_url", "https://api.vendor.example/notice.png")))); // none: placeholder
        initGame(activity, listener, false, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_content_iv) != null);
        idleUntil(() -> !rule.server.received("update_message_status").isEmpty());
        assertEquals(12, rule.server.received("update_message_status").get(0).getInt("biz_id"));
        idleUntil(() -> rule.server.received("client_action_log").stream().anyMatch(e -> "6".equals(e.optString("scene"))));
        JSONObject shown = rule.server.received("client_action_log").stream().filter(e -> "6".equals(e.optString("scene")))
                .findFirst().get().getJSONObject("action_attach");
        assertEquals(1, shown.getInt("message_type"));
        assertEquals(12, shown.getInt("message_id"));
        assertTrue(answers.isEmpty());

        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_content_iv).performClick();
        assertEquals("[success false false]", answers.toString());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/12", page.getStringExtra("click_url"));
    }

    @Test
    public void initReportsItsStartToTheStatistics() throws Exception {
        initGame(activity, listener, false, 0);
        idleUntil(() -> !answers.isEmpty() && !rule.server.received("client_action_log").isEmpty());
        JSONObject event = rule.server.received("client_action_log").get(0);
        assertEquals("0", event.getString("scene"));
        assertEquals("101", event.getString("action"));
    }

    @Test
    public void logSwitchLetsTheSdkLogForTheGame() {
        HMPay.init(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, listener, false, 0);
        assertTrue(ShadowLog.getLogsForTag("DLog").isEmpty());
        HMPay.setLogEnable(true);
        try {
            HMPay.init(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, listener, false, 0);
        } finally {
            HMPay.setLogEnable(false);
        }
        assertFalse(ShadowLog.getLogsForTag("DLog").isEmpty());
    }
}
