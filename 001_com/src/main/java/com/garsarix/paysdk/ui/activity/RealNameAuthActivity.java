package com.garsarix.paysdk.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.caller.AuthManager;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.InvoiceParam;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.util.DialogHelper;

/**
 * 实名认证. The player authenticates through Alipay (certified type 1) or by typing name and ID
 * number in SubmitIDInfoActivity (type 0). Extras: KEY_CAN_CLOSE (may leave before
 * authenticating), KEY_SHOW_SKIP (skip menu), KEY_FROM (1 = user center).
 */
public class RealNameAuthActivity extends BaseActivity {

    boolean canClose;
    int from;
    Context context;
    Toolbar toolbar;
    View.OnClickListener navigationClickListener = new RealNameAuthBackClickListener(this);
    private boolean showSkip;
    private TextView stateText;
    private View alipayButton;
    private View idCardButton;
    private BroadcastReceiver closeReceiver = new CloseActionReceiver(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_real_name_auth);
        canClose = getIntent().getBooleanExtra("KEY_CAN_CLOSE", false);
        showSkip = getIntent().getBooleanExtra("KEY_SHOW_SKIP", false);
        from = getIntent().getIntExtra("KEY_FROM", 0);

        toolbar = (Toolbar) findViewById(R.id.real_name_auth_toolbar);
        toolbar.setTitle(R.string.real_name_authentication);
        setSupportActionBar(toolbar);
        // Without KEY_CAN_CLOSE there is no way back until the player is certified.
        if (canClose) {
            toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
            toolbar.setNavigationOnClickListener(navigationClickListener);
        }
        stateText = (TextView) findViewById(R.id.real_name_auth_state_tv);
        alipayButton = findViewById(R.id.real_name_auth_alipay_bt);
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlipayAuth();
            }
        });
        idCardButton = findViewById(R.id.real_name_auth_id_card_bt);
        idCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubmitIDInfoActivity.class);
                intent.putExtra("KEY_SHOW_SKIP", showSkip);
                startActivityForResult(intent, 1);
            }
        });
        if (UserState.getUserInfo() != null && UserState.getUserInfo().isCertified()) {
            showCertified();
        } else {
            showNotCertified();
        }
        // SubmitIDInfoActivity's skip broadcasts ACTION_CLOSE, which closes this screen too.
        registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    private void startAlipayAuth() {
        AuthManager authManager = new AuthManager(this, kickoutDispatcher);
        authManager.setListener(new RealNameAuthCallback(this));
        authManager.startAuth(false);
    }

    /**
     * Sends the Alipay authorization result as the certification code (type 1).
     * RealNameAuthResultCallback shows the outcome.
     */
    void authenticate(ThirdLoginInfo info) {
        DialogHelper.showLoading(this);
        InvoiceParam param = new InvoiceParam();
        param.setInvoiceType(1);
        param.setInvoiceTitle(UserState.getUserInfo().getCpidOrId());
        param.setTaxNumber(info.getAuthInfo());
        RequestDispatcher.getInstance().sendRequest(this, param, new RealNameAuthResultCallback(this),
                kickoutDispatcher);
    }

    /**
     * Alipay failures: the message carries result codes such as 713, the code carries the
     * resultStatus such as 6001, as in LoginFragment.
     */
    void showAuthResult(String code, String errorMessage) {
        runOnUiThread(new AlipayLoginErrorRunnable(this, errorMessage, code));
    }

    void showCertified() {
        stateText.setText(R.string.real_name_auth_certified);
        alipayButton.setVisibility(View.GONE);
        idCardButton.setVisibility(View.GONE);
    }

    void showNotCertified() {
        stateText.setText(R.string.real_name_auth_not_certified);
        alipayButton.setVisibility(View.VISIBLE);
        idCardButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SubmitIDInfoActivity answers RESULT_OK with KEY_AUTH_RESULT 1 once the server certified
        // the player; the screen then turns certified like the Alipay path.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
                && data.getIntExtra("KEY_AUTH_RESULT", 0) == 1) {
            UserState.getUserInfo().setCertified(true);
            showCertified();
            canClose = true;
            toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
            toolbar.setNavigationOnClickListener(navigationClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored until canClose, like the navigation button.
        navigationClickListener.onClick(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_real_name_auth, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_jump).setVisible(showSkip);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skipping marks the user state initialized, as SubmitIDInfoActivity does.
        if (item.getItemId() == R.id.action_jump) {
            UserState.setInitialized(true);
            finish();
        }
        return false;
    }
}
