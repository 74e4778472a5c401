/*
 * Message screen that shows a MessageFragment in a container below a two-tab header. A fresh start
 * adds the first fragment. After recreation, the fragment is looked up by its saved tag and given
 * this activity's kick-out dispatcher again. The selected tab and the current fragment tag are
 * saved in onSaveInstanceState, and switchFragment replaces the container content while recording
 * the new tag.
 */
package com.garsarix.paysdk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.ui.account.MessageFragment;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

public class MessageActivity extends BaseActivity implements ActionCallback {
    /**
     * addUnreadFragment creates readFragment lazily, and unreadFragment is not assigned anywhere
     * in this class.
     */
    MessageFragment unreadFragment;
    MessageFragment readFragment;

    private ImageView readTabIndicator;
    private ImageView unreadTabIndicator;
    private ImageView readIndicator;
    private ImageView unreadIndicator;

    /**
     * Parcelable read from the user_info extra and passed into new fragments. It stays null when
     * the intent has no extras.
     */
    UserInfo userInfo;
    /**
     * Tag of the fragment now in the container, saved so the restored fragment can be found by
     * that tag.
     */
    private String fragmentTag;

    /**
     * 0 selects the unread tab and 1 the read tab. It stays -1 until a fragment is added or state
     * is restored.
     */
    int selectedTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = R.layout.activity_message;
        setContentView(layoutId);

        initToolbar();
        readUserInfo();

        // The fragment manager restores its fragments itself after recreation. So a fragment is
        // added only on a fresh start, and adding it again would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            addUnreadFragment();
        } else {
            String tag = savedInstanceState.getString("fragment_tag");
            selectedTab = savedInstanceState.getInt("tab_select");
            // A null or unknown tag finds no fragment, and then no listener is attached.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (FeatureFlags.isTestMode())
                HMLogger.logDebug("MessageActivity", " onRestoreInstanceState() fragment = " + fragment + " tag = " + tag);
            // The restored fragment is a new instance, so its data listener is pointed at the
            // kickoutDispatcher of this new activity.
            if (fragment != null) {
                ((MessageFragment)fragment).setDataListener(kickoutDispatcher);
            }
        }

        // Runs in both branches after selectedTab has its value, so the header highlights the tab
        // that belongs to the fragment on screen.
        setupTabs();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_tag", fragmentTag);
        outState.putInt("tab_select", selectedTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Selects tab 0 and adds the fragment created with argument 0 under the tag
     * UnreadMessageFragment. readFragment is built once and reused if it is already set.
     */
    private void addUnreadFragment() {
        selectedTab = 0;
        if (readFragment == null) {
            readFragment = MessageFragment.newInstance(userInfo, 0);
            readFragment.setDataListener(kickoutDispatcher);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentTag = "UnreadMessageFragment";
        // add is used rather than replace because the container is still empty on a fresh start.
        transaction.add(R.id.message_content_container, readFragment, fragmentTag).commit();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.message_toolbar);
        toolbar.setTitle(R.string.user_center);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
        toolbar.setOnMenuItemClickListener(new MessageHelpMenuListener(this));
    }

    private void setupTabs() {
        RelativeLayout unreadRl;
        RelativeLayout readRl;
        readTabIndicator = (ImageView) findViewById(R.id.message_tab_read_indicator_iv);
        unreadTabIndicator = (ImageView) findViewById(R.id.message_tab_unread_indicator_iv);
        readIndicator = (ImageView) findViewById(R.id.message_read_indicator_iv);
        unreadIndicator = (ImageView) findViewById(R.id.message_unread_indicator_iv);

        selectTab(selectedTab);
        unreadRl = (RelativeLayout) findViewById(R.id.message_unread_indicator_rl);
        unreadRl.setOnClickListener(new MessageUnreadClickListener(this));

        readRl = (RelativeLayout) findViewById(R.id.message_read_indicator_rl);
        readRl.setOnClickListener(new MessageReadClickListener(this));
    }

    /**
     * Replaces whatever is in the container and records the tag so the current fragment is the one
     * saved. The caller's fragment gets no data listener here.
     */
    void switchFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragmentTag = tag;
        transaction.replace(R.id.message_content_container, fragment, tag);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns false even after home is handled, so the event is reported as not consumed.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        // Returning true makes the inflated help menu show.
        return true;
    }

    /**
     * Only 0 and 1 repaint the indicators, and any other value leaves them untouched. The
     * selectedTab field is not changed here.
     */
    final void selectTab(int selectedTab) {
        if (selectedTab == 0) {
            unreadTabIndicator.setImageResource(R.drawable.title_selected);
            unreadIndicator.setBackgroundColor(getResources().getColor(R.color.common_dialog_negative_button_bg));
            readTabIndicator.setImageResource(R.drawable.title_unselected);
            readIndicator.setBackgroundColor(Color.WHITE);
        }
        if (selectedTab == 1) {
            unreadTabIndicator.setImageResource(R.drawable.title_unselected);
            unreadIndicator.setBackgroundColor(Color.WHITE);
            readTabIndicator.setImageResource(R.drawable.title_selected);
            readIndicator.setBackgroundColor(getResources().getColor(R.color.common_dialog_negative_button_bg));
        }
    }

    private void readUserInfo() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and then userInfo keeps its
        // null value.
        if (bundle != null) {
            userInfo = bundle.getParcelable("user_info");
        }
    }

    @Override
    public void onResult(int event) {

    }

    @Override
    public void onResult(int event, Object data) {

    }

    @Override
    public void onResult(ValueHolder holder) {
        if (null == holder) {
            return;
        }

        getSupportActionBar().setTitle(holder.getCount());
    }
}
