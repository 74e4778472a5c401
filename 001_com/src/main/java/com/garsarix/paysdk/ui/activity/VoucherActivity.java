/*
 * Hosts the game-voucher fragment under a toolbar with a help menu. On a fresh start it adds a
 * fragment built from the current user info and the launch source. After recreation it finds the
 * restored fragment by the saved tag and attaches kickoutDispatcher to it again. When the fragment
 * sends a voucher back through onResult(int, Object), the activity returns it with result 10002
 * and finishes.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.databean.VoucherInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.ui.account.GameVoucherFragment;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

public class VoucherActivity extends BaseActivity implements ActionCallback {

    private static final String VOUCHER_FRAGMENT = "GameVoucherFragment";
    private GameVoucherFragment voucherFragment;
    private String fragmentTag;
    /**
     * Stays -1 when the launch intent has no extras. If extras exist but lack the key, getInt
     * yields 0.
     */
    private int source = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);

        // The toolbar is set up first, then the source is read so the fragment is built with it.
        handleKickout();
        readIntentSource();
        if (savedInstanceState == null) {
            registerFinishReceiver();
        } else {
            // The fragment manager brings back the fragment itself; only the dispatcher is
            // attached again here.
            String tag = savedInstanceState.getString("fragment_tag");
            fragmentTag = tag;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                ((GameVoucherFragment)fragment).setDialog(kickoutDispatcher);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Adds the voucher fragment with no back-stack entry and records its tag for saving.
     */
    private void registerFinishReceiver() {
        if (voucherFragment == null) {
            voucherFragment = GameVoucherFragment.newInstance(UserState.getUserInfo(), source);
            voucherFragment.setDialog(kickoutDispatcher);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        fragmentTag = VOUCHER_FRAGMENT;
        transaction.add(R.id.include_voucher, voucherFragment, VOUCHER_FRAGMENT).commit();
    }

    private void handleKickout() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.voucher_toolbar);
        toolbar.setTitle(R.string.game_voucher);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
        // The menu listener also gets this activity.
        toolbar.setOnMenuItemClickListener(new VoucherHelpMenuListener(this));
    }

    /**
     * The home arrow closes the screen. Returns false for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    private void readIntentSource() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            source = bundle.getInt("source");
        }
    }

    @Override
    public void onResult(int fragmentType) {

    }

    /**
     * Expects data to be a VoucherInfo. It is returned under "voucher_info" with result 10002, and
     * the screen closes.
     */
    @Override
    public void onResult(int messageCode, Object data) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("VoucherActivity", " onSendData()  voucherInfo" + data.toString());
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("voucher_info", (VoucherInfo) data);
        intent.putExtras(bundle);
        setResult(10002, intent);
        finish();
    }

    @Override
    public void onResult(ValueHolder holder) {
        // A null holder leaves the title unchanged.
        if (holder == null) return;
        getSupportActionBar().setTitle(holder.getCount());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_tag", fragmentTag);
    }
}
