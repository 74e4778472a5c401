package com.garsarix.paysdk.example;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.cpapi.OnLoginListener;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.enter.CPUserInfo;
import com.garsarix.paysdk.enter.HMPay;

/**
 * The example host game (README, "Start the example"): the part a game plays, through the SDK's public API
 * only. It initialises the SDK on start, forwards the calls the SDK asks for, has a button for each job and
 * shows what each listener receives.
 */
public class GameActivity extends Activity {
    // what the listeners received (StartExample prints it)
    TextView listenerText;
    private String lastOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        addButton(screen, "login", v -> HMPay.login(this, loginListener));
        addButton(screen, "logout", v -> HMPay.logout(this, logoutListener));
        addButton(screen, "user center", v -> HMPay.startUserCenter(this));
        addButton(screen, "pay", v -> pay());
        addButton(screen, "query order", v -> HMPay.queryOrder(this, lastOrderNo, queryListener));
        addButton(screen, "check update",
                v -> HMPay.checkUpdate(this, updateListener, false, HMPay.POSITIVE_AND_NEGATIVE_DIALOG_TYPE));
        listenerText = new TextView(this);
        screen.addView(listenerText);
        setContentView(screen);

        HMPay.registerLogoutListener(logoutListener);
        HMPay.init(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, updateListener, false, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HMPay.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HMPay.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HMPay.onConfigurationChanged(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HMPay.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void pay() {
        lastOrderNo = "game-" + System.currentTimeMillis();
        CPOrderInfo order = new CPOrderInfo();
        order.setOrderNo(lastOrderNo);
        order.setGameName("Example game");
        order.setGoodsName("100 gold");
        order.setGoodsDesc("100 gold coins");
        order.setGoodsPrice(1f);
        order.setUserParam("player-1");
        HMPay.pay(this, order, payListener);
    }

    private void addButton(LinearLayout screen, String label, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(onClick);
        screen.addView(button);
    }

    private void show(final String line) {
        runOnUiThread(() -> listenerText.append(line + "\n"));
    }

    private static String error(ErrorInfoBean error) {
        return error == null ? "null" : error.getStateCode() + " " + error.getErrorMessage();
    }

    private final OnCheckUpdateListener updateListener = new OnCheckUpdateListener() {
        @Override
        public void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated) {
            show("onCheckUpdateSuccess hasUpdated=" + hasUpdated + " mustUpdated=" + mustUpdated);
        }

        @Override
        public void onCheckUpdateFail(ErrorInfoBean errorInfoBean) {
            show("onCheckUpdateFail " + error(errorInfoBean));
        }
    };

    private final OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccessed(CPUserInfo uinfo) {
            show("onLoginSuccessed user=" + uinfo.getUserName() + " uid=" + uinfo.getUid());
        }

        @Override
        public void onLoginFailed(ErrorInfoBean errorInfoBean) {
            show("onLoginFailed " + error(errorInfoBean));
        }

        @Override
        public void onLoginCancel() {
            show("onLoginCancel");
        }

        @Override
        public void onLoginedNotify() {
            show("onLoginedNotify");
        }
    };

    private final OnLogoutListener logoutListener = new OnLogoutListener() {
        @Override
        public void onLogoutSuccessed() {
            show("onLogoutSuccessed");
        }

        @Override
        public void onLogoutFailed(ErrorInfoBean errorInfoBean) {
            show("onLogoutFailed " + error(errorInfoBean));
        }
    };

    private final OnPayListener payListener = new OnPayListener() {
        @Override
        public void onPaySuccess(CPOrderInfo orderInfo) {
            show("onPaySuccess order=" + orderInfo.getOrderNo());
        }

        @Override
        public void onPayFailed(CPOrderInfo orderInfo, ErrorInfoBean errorInfoBean) {
            show("onPayFailed order=" + orderInfo.getOrderNo() + " " + error(errorInfoBean));
        }
    };

    private final OnQueryOrderListener queryListener = new OnQueryOrderListener() {
        @Override
        public void onQueryOrderSuccessed(String orderNo, int paystatus) {
            show("onQueryOrderSuccessed order=" + orderNo + " paystatus=" + paystatus);
        }

        @Override
        public void onQueryOrderFailed(String orderNo, ErrorInfoBean errorInfoBean) {
            show("onQueryOrderFailed order=" + orderNo + " " + error(errorInfoBean));
        }
    };
}
