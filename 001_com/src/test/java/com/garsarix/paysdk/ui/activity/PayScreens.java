package com.garsarix.paysdk.ui.activity;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.enter.HMPay;
import com.tencent.mm.opensdk.constants.Build;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The pay tests' shared steps: the game's order and listener, and the screens the SDK opens. */
final class PayScreens {

    /** What the game's OnPayListener heard first: null until then, "paid" or the ErrorInfoBean; and how many failures. */
    static final class Outcome implements OnPayListener {
        Object heard;
        int failures;

        @Override
        public void onPaySuccess(CPOrderInfo orderInfo) {
            if (heard == null) heard = "paid";
        }

        @Override
        public void onPayFailed(CPOrderInfo orderInfo, ErrorInfoBean error) {
            failures++;
            if (heard == null) heard = error;
        }

        /** Waits for the answer and returns the failure's code, or 0 for a payment. */
        int await() throws Exception {
            idleUntil(() -> heard != null);
            shadowOf(Looper.getMainLooper()).idle(); // lets a closed dialog leave its screen
            return heard instanceof ErrorInfoBean ? ((ErrorInfoBean) heard).getStateCode() : 0;
        }

        String message() {
            return ((ErrorInfoBean) heard).getErrorMessage();
        }
    }

    static CPOrderInfo order(String orderNo, float price) {
        CPOrderInfo order = new CPOrderInfo();
        order.setOrderNo(orderNo);
        order.setGameName("game");
        order.setGoodsName("gold");
        order.setGoodsDesc("100 gold");
        order.setGoodsPrice(price);
        order.setUserParam("p");
        return order;
    }

    /** Waits until the caller starts a screen, checks which one, and runs it. */
    static <T extends Activity> T opened(Activity caller, Class<T> expected) throws Exception {
        idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        shadowOf(caller).clearNextStartedActivities(); // each start is listed twice, once as a start for a result
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the screen the caller started for a result (a pay plug-in's stand-in answers at once; a web
     * page is left with back) and hands its result to the caller. Returns the start intent.
     */
    @SuppressWarnings("unchecked")
    static Intent answer(Activity caller) throws Exception {
        idleUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).clearNextStartedActivities();
        Class<? extends Activity> screenClass =
                (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        if (!screen.isFinishing()) screen.onBackPressed();
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return started.intent;
    }

    /** Pays the order in the pay centre by Alipay; the server finds it paid. Returns the pay centre. */
    static PayActivity paidByAlipay(ServerRule rule, Activity game, CPOrderInfo order, Outcome outcome) throws Exception {
        HMPay.pay(game, order, outcome);
        PayActivity centre = opened(game, PayActivity.class);
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        firmRadio(centre, 1).performClick();
        centre.findViewById(R.id.pay_sure_btn).performClick();
        idleUntil(() -> rule.server.markPaid(order.getOrderNo()));
        return centre;
    }

    /** The offer to sign Alipay payment without password (D5), once the pay centre shows it. */
    static Fragment signOffer(PayActivity centre) throws Exception {
        idleUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("pay") != null);
        return centre.getSupportFragmentManager().findFragmentByTag("pay");
    }

    /** The radio button of a pay firm, once the firm list has come. */
    static RadioButton firmRadio(Activity activity, int firmId) throws Exception {
        idleUntil(() -> findFirm(activity.getWindow().getDecorView(), firmId) != null);
        return findFirm(activity.getWindow().getDecorView(), firmId);
    }

    private static RadioButton findFirm(View view, int firmId) {
        if (view instanceof RadioButton && view.getVisibility() == View.VISIBLE && view.getTag() instanceof PayFirm
                && ((PayFirm) view.getTag()).getId() == firmId) {
            return (RadioButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = findFirm(((ViewGroup) view).getChildAt(i), firmId);
            if (found != null) return found;
        }
        return null;
    }

    /** WeChat's certificate, which the WeChat OpenSDK checks an installed WeChat against. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b93"
            + "10b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e3135"
            + "3033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74"
            + "2043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368"
            + "656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79"
            + "204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576"
            + "656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d01010105000381"
            + "8d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa2"
            + "41be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e0616"
            + "29b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181"
            + "009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f48"
            + "1aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a"
            + "3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Puts WeChat on the device, as the OpenSDK finds it: signed by WeChat, with its pay API level. */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
