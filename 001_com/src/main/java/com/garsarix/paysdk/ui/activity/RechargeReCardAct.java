package com.garsarix.paysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.PropContent;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.ui.account.RechargeReturnCardFragment;
import com.garsarix.paysdk.ui.base.BaseActivity;

/**
 * Hosts RechargeReturnCardFragment. Opened from the recharge page (source 2), a used card goes
 * back with result 10003 under "prop_id"; opened elsewhere, it opens the recharge page with it.
 */
public class RechargeReCardAct extends BaseActivity implements ActionCallback {

    private static final String CARD_FRAGMENT = "RechargeReturnCardFragment";
    private int source = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        Toolbar toolbar = (Toolbar) findViewById(R.id.user_center_toolbar);
        toolbar.setTitle(R.string.my_props);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
        toolbar.setOnMenuItemClickListener(new RechargeReCardMenuListener(this));
        source = getIntent().getIntExtra("source", -1);

        RechargeReturnCardFragment fragment;
        if (savedInstanceState == null) {
            fragment = RechargeReturnCardFragment.newInstance(UserState.getUserInfo());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.general_content_container, fragment, CARD_FRAGMENT).commit();
        } else {
            fragment = (RechargeReturnCardFragment) getSupportFragmentManager().findFragmentByTag(CARD_FRAGMENT);
        }
        if (fragment != null) {
            fragment.setRequestContext(kickoutDispatcher);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    @Override
    public void onResult(int status) {
    }

    /**
     * UseCardClickListener hands over the selected card.
     */
    @Override
    public void onResult(int status, Object result) {
        int propId = ((PropContent) result).getId();
        if (source == 2) {
            Intent intent = new Intent();
            intent.putExtra("prop_id", propId);
            setResult(10003, intent);
        } else {
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("prop_id", propId);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onResult(ValueHolder holder) {
        if (holder == null) return;
        getSupportActionBar().setTitle(holder.getCount());
    }
}
