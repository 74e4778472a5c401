/*
 * Hosts the payment flow for one order taken from the launching intent. A PayFragment is shown in
 * the content container, and outcomes come back through onActivityResult, the back key or the
 * toolbar home button. Failures and cancellations are posted to the handler as what=1002 messages
 * carrying an ErrorInfoBean; the same handler is given to PayManager and to each PayFragment
 * placed here. Success goes through startPayment or finishPaymentSuccess, which reports the
 * payment, finishes and tells the OnPayListener. tagList and the selected PayFirm are saved so a
 * recreated activity can bring back the last fragment.
 */
package com.garsarix.paysdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.caller.FloatManager;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.databean.PayStarter;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.recharge.PayManager;
import com.garsarix.paysdk.ui.account.PayFragment;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.ui.dialog.AliNoPwdSignDialog;
import com.garsarix.paysdk.util.PayFirmStore;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;

import java.util.ArrayList;

/**
 * 支付主页
 */

public class PayActivity extends BaseActivity {

    TextCallback loadCallback = new PayResponseCallback(this);
    Handler handler;
    CPOrderInfo orderInfo;
    PayManager payHelper;
    OnPayListener payListener;
    PayFirm payFirm;
    FilterChain callbackManager;
    /**
     * Class names of the fragments placed in the container, each listed once, in the order first
     * shown; the last entry picks the fragment restored after recreation.
     */
    private ArrayList tagList;
    private ResponseFilter accountListener = new PayResponseFilter(this);

    private PayFragment paymentFragment;

    /**
     * Posts the state code and message as a what=1002 message, the same shape that
     * onOptionsItemSelected, onBackPressed and handlePayResult build by hand. obtainMessage takes
     * a pooled Message already aimed at handler.
     */
    void sendErrorMessage(int state, String message) {
        Message msg = handler.obtainMessage();
        ErrorInfoBean bean = new ErrorInfoBean();
        bean.setErrorMessage(message);
        bean.setStateCode(state);
        msg.obj = bean;
        msg.what = 1002;
        handler.sendMessage(msg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // The floating view is hidden only when UserState has user info.
        if(UserState.getUserInfo() != null)
            FloatManager.getInstance().hide();
        // The chain returned here is the same object startPayment passes to PayManager and
        // reportPayment passes to PayStarter, so accountListener is attached to the chain those
        // calls receive.
        callbackManager = registerFinishReceiver();
        callbackManager.addFilter(accountListener);
        initToolbar();
        // initHandler must run before initPayData, which hands handler to PayManager, and before
        // the fragment setup below, which hands it to PayFragment.
        initHandler();
        initPayData();
        if (savedInstanceState != null) {
            // The saved list replaces the empty one made in initPayData, and its last entry names
            // the fragment placed most recently.
            tagList = savedInstanceState.getStringArrayList("tagList");
            payFirm = savedInstanceState.getParcelable("_selPayFirm");
            restoreFragment((String) tagList.get(tagList.size() - 1));
        } else {
            // The event is reported only on a first start, so recreation does not report it again.
            StatisticsReporter.reportEvent(this, "3", "100");
            showMainFragment();
        }
    }

    /**
     * Sets the listener on the shared AliNoPwdSignDialog so that skipping the dialog completes the
     * success path: report, finish, then notify the listener. These are the same steps
     * finishPaymentSuccess takes when no dialog is needed. In the listener, describeContents
     * returns 0 and writeToParcel writes nothing.
     */
    private void handleKickout() {
        AliNoPwdSignDialog.getInstance().setDialogListener(
                new AliNoPwdSignDialog.DialogListener() {
                    public int describeContents() {
                        return 0;
                    }

                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public void onSkipped() {
                        reportPayment();
                        finish();
                        if (payListener != null) {
                            payListener.onPaySuccess(orderInfo);
                        }
                    }
                }
        );
    }

    /**
     * Reuses a fragment the manager already holds under that tag. Otherwise it shows the main
     * PayFragment with fresh empty arguments, as a first start does.
     */
    private void restoreFragment(String name) {
        // The tag is the fragment's class name, as set by replaceFragment and
        // replaceFragmentWithBackStack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        if (fragment != null) {
            replaceFragment(fragment);
        } else {
            showMainFragment();
        }
    }

    private void initPayData() {
        orderInfo = getOrderInfo();
        payHelper = PayManager.getInstance();
        payHelper.setHandler(handler);
        payListener = payHelper.getPayListener();
        tagList = new ArrayList();
    }

    private CPOrderInfo getOrderInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the launching intent to carry a CPOrderInfo extra under cp_order_info.
        return (CPOrderInfo) bundle.get("cp_order_info");
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.user_center_toolbar);
        toolbar.setTitle(R.string.pay_center);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved together with the PayFirm so onCreate can restore both and reopen the last
        // fragment.
        outState.putStringArrayList("tagList", tagList);
        outState.putParcelable("_selPayFirm", payFirm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ErrorInfoBean bean = new ErrorInfoBean();
                // The home button posts the same code 4003 message as onBackPressed and then
                // finishes; the method returns false in every case.
                bean.setStateCode(4003);
                bean.setErrorMessage("\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c");
                Message message = new Message();
                message.obj = bean;
                message.what = 1002;
                handler.sendMessage(message);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three handlers run on every result, and each tests its own codes. For example,
        // resultCode 4128 with respCode "00" starts payment in the first handler, and the other
        // two then match nothing.
        handleWeChatResult(resultCode, data);
        onPayResultCode(requestCode, resultCode);
        handlePayResult(resultCode, data);
    }

    private boolean isResultMatch(int requestCode, int resultCode) {
        // True only when requestCode and resultCode are both 1002, e.g. (1002, 1002) starts
        // payment while (1002, RESULT_OK) does not.
        return requestCode == 1002 && resultCode == 1002;
    }

    private void handlePayResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // For RESULT_OK the intent must carry pay_result. Matching ignores case, so
                // "SUCCESS" starts payment, and a value other than success, fail or cancel posts
                // nothing.
                Bundle bundle = data.getExtras();
                String payResult = bundle.getString("pay_result");
                if (payResult.equalsIgnoreCase("success")) {
                    startPayment();
                } else if (payResult.equalsIgnoreCase("fail")) {
                    ErrorInfoBean bean = new ErrorInfoBean();
                    bean.setStateCode(4004);
                    bean.setErrorMessage("\u8ba2\u5355\u652f\u4ed8\u5931\u8d25");
                    Message message = new Message();
                    message.obj = bean;
                    message.what = 1002;
                    handler.sendMessage(message);
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    ErrorInfoBean bean = new ErrorInfoBean();
                    bean.setStateCode(4003);
                    bean.setErrorMessage("\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c");
                    Message message = new Message();
                    message.obj = bean;
                    message.what = 1002;
                    handler.sendMessage(message);
                }
                break;
        }
    }

    private void onPayResultCode(int requestCode, int resultCode) {
        if (isResultMatch(requestCode, resultCode)) {
            startPayment();
        }
    }

    private void handleWeChatResult(int resultCode, Intent data) {
        // respCode "00" or "01" starts payment and "-1" posts code 4004. Any other respCode, or a
        // resultCode other than 4128, does nothing here.
        if (resultCode == 4128) {
            Bundle bundle = data.getExtras();
            String respCode = bundle.getString("respCode");
            if ("01".equals(respCode) || "00".equals(respCode)) {
                startPayment();
            }
            if ("-1".equals(respCode)) {
                sendErrorMessage(4004, "\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posts code 4003 and finishes without calling super, so the back key never pops the back
        // stack built by replaceFragmentWithBackStack.
        ErrorInfoBean bean = new ErrorInfoBean();
        bean.setStateCode(4003);
        bean.setErrorMessage("\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c");
        Message message = new Message();
        message.obj = bean;
        message.what = 1002;
        handler.sendMessage(message);
        finish();
    }

    public FilterChain registerFinishReceiver() {
        // Returns the same kickoutDispatcher object on every call, so callbackManager and later
        // startPayment calls share one chain.
        return kickoutDispatcher;
    }

    private void showMainFragment() {
        // One PayFragment is kept per activity instance. Its handler is wired again and its
        // arguments are reset to an empty Bundle before each placement.
        if (paymentFragment == null) {
            paymentFragment = new PayFragment();
        }
        paymentFragment.setHandler(handler);
        paymentFragment.setArguments(new Bundle());
        replaceFragmentWithBackStack(paymentFragment);
    }

    private void replaceFragment(Fragment fragment) {
        // Used on restore: the fragment is placed without a back-stack entry. Its tag and its
        // tagList entry are its class name, added only when new, so the list stays unique.
        if (fragment instanceof PayFragment) {
            ((PayFragment) fragment).setHandler(handler);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_right_exit);
        String className = fragment.getClass().getName();
        fragmentTransaction.replace(R.id.general_content_container, fragment, className);
        if (!tagList.contains(className)) {
            tagList.add(className);
        }
        // commitAllowingStateLoss lets the commit run even after state was saved; the change may
        // then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void replaceFragmentWithBackStack(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.general_content_container, fragment, fragment.getClass().getName());
        String names = fragment.getClass().getName();
        if (!tagList.contains(names)) {
            tagList.add(names);
        }
        // The back-stack entry is named by the same class name used as the tag.
        transaction.addToBackStack(names);
        transaction.commitAllowingStateLoss();
    }

    private void initHandler() {
        handler = new PayActivityHandler(this);
    }

    final void startPayment() {
        // Hands PayManager the order from the intent and the shared chain from
        // registerFinishReceiver.
        payHelper.startRechargePay(this, orderInfo, registerFinishReceiver());
    }

    final void finishPaymentSuccess() {
        Toast.makeText(this, "\u652f\u4ed8\u6210\u529f!", Toast.LENGTH_LONG).show();
        // With a PayFirm selected, it is stored before the no-password sign check; without one,
        // the payment is reported, the activity finishes and the listener is notified right away.
        if (payFirm != null) {
            PayFirmStore.savePayFirm(this, payFirm);
            checkNoPwdSignThenFinish();
        } else {
            reportPayment();
            finish();
            if (payListener != null) {
                payListener.onPaySuccess(orderInfo);
            }
        }
    }

    private void checkNoPwdSignThenFinish() {
        // Firm id 1, with UserUtils not reporting no-password auth, shows the dialog, and
        // completion waits for its onSkipped callback. Any other case completes now, and in both
        // paths finish runs before onPaySuccess.
        if (payFirm.getId() == 1 && !UserUtils.isAliPayNoPwdAuth()) {
            handleKickout();
            AliNoPwdSignDialog.getInstance().showIfNeeded(this, "pay");
        } else {
            reportPayment();
            finish();
            if (payListener != null) {
                payListener.onPaySuccess(orderInfo);
            }
        }
    }

    void notifyPayFailed(ErrorInfoBean bean) {
        // Shows the bean's message and forwards it with the order to onPayFailed; the activity
        // stays open.
        Toast.makeText(this, bean.getErrorMessage(), Toast.LENGTH_LONG).show();
        if (payListener != null) {
            payListener.onPayFailed(orderInfo, bean);
        }
    }

    /**
     * Requires UserState to hold user info, which is read twice. getCpidOrId goes into cardNumber
     * and the token into cardHolder of a BankCardParam, which is sent through PayStarter on
     * callbackManager.
     */
    final void reportPayment() {
        BankCardParam param = new BankCardParam();
        param.setCardNumber(UserState.getUserInfo().getCpidOrId());
        param.setCardHolder(UserState.getUserInfo().getToken());
        new PayStarter().startPay(this, param, callbackManager);
    }


}
