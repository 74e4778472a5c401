/*
 * Shows a non-cancelable dialog that offers the current user a password-free payment signing, then
 * shows the signing result. showIfNeeded decides whether to show it: only when more than a day has
 * passed since the last display, the user is not already authorized and PayFirmStore is enabled;
 * otherwise it calls the listener's onSkipped. The buttons are wired to separate listener classes,
 * and requestSign and querySignStatus send their requests through PayRequestManager with one
 * shared FilterChain. handleCheckSignResult swaps the sign layout for the result layout.
 * isGotoSign, the last result and the listener survive recreation through onSaveInstanceState and
 * restoreState, and while isGotoSign is true every onResume queries the status again.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.g.b.payparams.KeyValueParam;
import com.garsarix.paysdk.g.b.payparams.TokenParam;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.util.PayFirmStore;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝免登录密支付协议签约dialog
 */

public class AliNoPwdSignDialog extends DialogFragment {


    /**
     * Minimum gap between two displays: 24 * 60 * 60 * 1000 = 86,400,000 ms, compared in
     * shouldShowSignDialog.
     */
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * Created lazily by the first getInstance call and returned by every later call.
     */
    private static AliNoPwdSignDialog instance;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView sureButton;

    private TextView successSureButton;
    private TextView successTitleView;

    /**
     * The sign layout, the result layout and the progress bar are switched so that only one is
     * visible, by showSuccess, showFailure and onResume.
     */
    View signLayout;
    View signSuccessLayout;

    ProgressBar progressBar;

    /**
     * When true, onResume hides both layouts and queries the sign status. showIfNeeded resets it
     * to false before showing, and it is saved across recreation.
     */
    boolean isGotoSign;
    /**
     * Last status JSON. It is saved as a string so restoreState can rebuild the result view from
     * it.
     */
    JSONObject checkSignResult;

    Handler handler = new Handler();
    Runnable pollRunnable = new SignPollRunnable(this);


    /**
     * Both request methods pass this filter chain and differ only in their text callback:
     * signRequestListener for requestSign and signQueryListener for querySignStatus.
     */
    private ResponseFilter checkSignListener = new SignResponseHandler(this);
    private FilterChain checkSignAdapter = new FilterChain(checkSignListener);
    private TextCallback signRequestListener = new SignRequestCallback(this);
    private TextCallback signQueryListener = new SignQueryCallback(this);

    DialogListener dialogListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps do not close the dialog, so only the buttons or code dismiss
        // it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_alipwd_layout, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        bindViews(root);
        initListeners();
        // Runs after bindViews, because handleCheckSignResult writes into the views bound there.
        restoreState(savedInstanceState);
        return root;
    }


    private void restoreState(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null) {
                // This cast works because DialogListener extends Parcelable, which is also what
                // lets onSaveInstanceState store it.
                dialogListener = (DialogListener) savedInstanceState.getParcelable("_dialogListener");
                String result = savedInstanceState.getString("_checkSignResult");
                isGotoSign = savedInstanceState.getBoolean("_isGotoSign");
                if (result != null) {
                    checkSignResult = new JSONObject(result);
                    handleCheckSignResult(checkSignResult);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the dialog after signing was started, it shows only the progress bar
        // until the query callback reports a result.
        if (isGotoSign) {
            progressBar.setVisibility(View.VISIBLE);
            signSuccessLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
            querySignStatus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (checkSignResult != null) {
            outState.putString("_checkSignResult", checkSignResult.toString());
        }
        if (dialogListener != null) {
            outState.putParcelable("_dialogListener", dialogListener);
        }
        outState.putBoolean("_isGotoSign", isGotoSign);
    }

    public void showIfNeeded(FragmentActivity activity, String tag) {
        // The stored timestamp makes later calls within a day skip. For example, with the last
        // display at T, a call at T + 3 hours gives 10,800,000 ms, which is not greater than
        // 86,400,000, so onSkipped runs instead.
        if (shouldShowSignDialog(activity)) {
            isGotoSign = false;
            show(activity.getSupportFragmentManager(), tag);
            reportEvent("301");
            // A failure to store the time is only logged, and the dialog stays shown.
            try {
                SharedPrefs.putLong(activity, "alipay_sign_dialog_time", System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no listener set, a skipped display does nothing at all.
            if (dialogListener != null) {
                dialogListener.onSkipped();
            }
        }
    }

    private boolean shouldShowSignDialog(Activity activity) {
        long previousSignTime, now;
        try {
            // The default of 0 means a first-ever check always passes the time condition, since
            // now - 0 exceeds a day.
            previousSignTime = SharedPrefs.getLong(activity, "alipay_sign_dialog_time", 0);
            now = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // An error while reading the preference counts as "don't show".
            return false;
        }
        // Strictly greater than: exactly one day after the last display still skips.
        return (now - previousSignTime) > oneDayMillis && !UserUtils.isAliPayNoPwdAuth() && PayFirmStore
                .isEnabled();
    }

    private void bindViews(View root) {
        titleView = (TextView) root.findViewById(R.id.dialog_alipwd_success_title);
        contentView = (TextView) root.findViewById(R.id.dialog_alipwd_content);
        cancelButton = (TextView) root.findViewById(R.id.dialog_alipwd_cancel);
        sureButton = (TextView) root.findViewById(R.id.dialog_alipwd_sure);

        successSureButton = (TextView) root.findViewById(R.id.dialog_alipwd_success_sure);
        successTitleView = (TextView) root.findViewById(R.id.dialog_alipwd_success_title);
        signLayout = root.findViewById(R.id.dialog_alipwd_sign_layout);
        signSuccessLayout = root.findViewById(R.id.dialog_alipwd_sign_success_layout);
        progressBar = (ProgressBar) root.findViewById(R.id.dialog_alipwd_pb);

        // The text comes from the current user's info, so UserState must hold a user when the view
        // is created.
        titleView.setText(UserState.getUserInfo().getAliPayNoPwdAuthMessage().getTitle());
        contentView.setText(UserState.getUserInfo().getAliPayNoPwdAuthMessage().getContent());
    }

    private void initListeners() {
        setCancelClickListener();
        setSureClickListener();
        setSuccessSureClickListener();
    }

    private void setSuccessSureClickListener() {
        successSureButton.setOnClickListener(new CancelClickListener(this));
    }

    private void setSureClickListener() {
        sureButton.setOnClickListener(new AlipayCheckClickListener(this));
    }

    /**
     * Every event from this dialog goes under category "10". The detail code tells them apart, for
     * example "301" when the dialog is shown.
     */
    void reportEvent(String detailCode) {
        StatisticsReporter.reportEvent(getActivity(), "10",
                detailCode);
    }

    /**
     * Fills a TokenParam with the user's id (getCpidOrId) as token, the user's token as signature
     * and the app id as secret. The response goes to signRequestListener.
     */
    final void requestSign() {
        TokenParam params = new TokenParam();
        params.setToken(UserState.getUserInfo().getCpidOrId());
        params.setSignature(UserState.getUserInfo().getToken());
        params.setSecret(FrameworkInfo.getAppId());

        PayRequestManager.getInstance().sendPayRequest(getContext(), params,
                checkSignAdapter, signRequestListener);
    }

    /**
     * Sends the same user id and token as key and value. It may run many times: from onResume and
     * from SignPollRunnable.
     */
    final void querySignStatus() {
        KeyValueParam params = new KeyValueParam();
        params.setKey(UserState.getUserInfo().getCpidOrId());
        params.setValue(UserState.getUserInfo().getToken());

        PayRequestManager.getInstance().sendPayRequest(getContext(), params,
                checkSignAdapter, signQueryListener);
    }


    private void setCancelClickListener() {
        cancelButton.setOnClickListener(new DismissLogClickListener(this));
    }


    /**
     * The content string becomes the confirm button's label. There is no separate content view in
     * the result layout.
     */
    private void showSuccess(String title, String content) {
        signSuccessLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        signLayout.setVisibility(View.GONE);
        successTitleView.setText(title);
        successSureButton.setText(content);
    }

    /**
     * Steps run in order: post the hint to the UI thread, start the background logout, clear the
     * stored user, broadcast the finish-activity action to close other screens, then launch
     * UserModuleActivity.
     */
    final void logoutAndRestart() {
        getActivity().runOnUiThread(new ReplaceAccountHintRunnable(this));
        UserUtils.logoutInBackground(getActivity());
        UserState.setUserInfo(null);

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent
                ("android.intent.action.FINISH_ACTIVITY"));
        startActivityWithUser(UserModuleActivity.class);
    }

    private void startActivityWithUser(Class activityToLaunch) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activityToLaunch);
        // NEW_TASK lets the activity start even after the broadcast has finished the screens
        // behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", UserState.getUserInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void openAlipayUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + url));
        startActivity(intent);
    }


    void handleCheckSignResult(JSONObject signStatus) {
        // optInt and optString never throw. A missing status gives 0 and so the failure view, and
        // missing text gives empty strings.
        int status = signStatus.optInt("status");
        String title = signStatus.optString("title");
        String content = signStatus.optString("content");
        if (status == 1) {
            showSuccess(title, content);
        } else {
            showFailure(title);
        }
    }


    /**
     * Uses the same result layout as success but with a fixed confirm label.
     */
    private void showFailure(String title) {
        signSuccessLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        signLayout.setVisibility(View.GONE);
        successTitleView.setText(title);
        successSureButton.setText("确认");
    }

    public static AliNoPwdSignDialog getInstance() {
        if (instance == null) {
            instance = new AliNoPwdSignDialog();
        }
        return instance;
    }

    /**
     * A NameNotFoundException is logged and leaves packageInfo null, so an absent package returns
     * false.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Dialog的监听
     */
    public interface DialogListener extends Parcelable {

        /**
         * 不显示签约弹窗时回调,执行后续的行为
         */
        void onSkipped();

    }

}
