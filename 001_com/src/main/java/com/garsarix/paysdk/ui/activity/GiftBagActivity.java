/*
 * Gift-bag screen with two tabs and a gift button, laid out for the current screen orientation.
 * onCreate picks the layout, sets up the toolbar, restores or defaults the selected tab and wires
 * the click listeners. selectTab repaints the two tab images and indicator bars, and onResult sets
 * the toolbar title from a ValueHolder count. The tab index survives recreation under the
 * saved-state key tab_select.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.util.UiHelper;

public class GiftBagActivity extends BaseActivity implements ActionCallback {

    private ImageView getGiftIv;
    private ImageView saveNumBoxIv;
    private ImageView getGiftIndicator;
    private ImageView saveNumBoxIndicator;

    /**
     * Index of the highlighted tab: 0 for the gift tab and 1 for the number-box tab. It stays -1
     * until initTabs runs.
     */
    int selectedTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is the default layout, and only a portrait result switches to the portrait
        // layout. A result of 0, or any other value, keeps landscape.
        int layoutId = R.layout.activity_gift_bag_land;
        if (UiHelper.getInstance().getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            //获取layout
               layoutId = R.layout.activity_gift_bag;
        }else if(UiHelper.getInstance().getScreenOrientation(this) == 0) {
               layoutId = R.layout.activity_gift_bag_land;
        }

        setContentView(layoutId);
        // These run after setContentView because each one looks up its views with findViewById.
        initToolbar();
        initTabs(savedInstanceState);
        initGiftButton();
    }

    private void initGiftButton() {
        Button bufferStartGame = (Button) findViewById(R.id.gift_bag_bt);
        bufferStartGame.setOnClickListener(new GiftBagClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that initTabs can restore the same tab after the activity is recreated.
        outState.putInt("tab_select", selectedTab);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.gift_bag_toolbar);
        toolbar.setTitle(R.string.gift_bag);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
    }

    private void initTabs(Bundle savedInstanceState) {
        getGiftIv = (ImageView) findViewById(R.id.get_gift_iv);
        saveNumBoxIv = (ImageView) findViewById(R.id.save_num_box_iv);
        getGiftIndicator = (ImageView) findViewById(R.id.get_gift_indicator_iv);
        saveNumBoxIndicator = (ImageView) findViewById(R.id.save_num_box_indicator_iv);

        if (savedInstanceState == null) {
            selectedTab = 0;
        } else {
            // getInt returns 0 when the key is absent, so a bundle without tab_select falls back
            // to the gift tab.
            selectedTab = savedInstanceState.getInt("tab_select");
        }
        selectTab(selectedTab);
        RelativeLayout getGiftRl = (RelativeLayout) findViewById(R.id.get_gift_indicator_rl);
        getGiftRl.setOnClickListener(new GiftBagToggleOffListener(this));

        RelativeLayout saveNumRl = (RelativeLayout) findViewById(R.id.save_num_box_indicator_rl);
        saveNumRl.setOnClickListener(new GiftBagToggleOnListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns false even after home is handled, and finish() has already been called by then.
        return false;
    }

    /**
     * Only 0 and 1 change the views; any other value, such as the initial -1, leaves both tabs as
     * they are. The parameter shadows the field, and the field is not updated here.
     */
    final void selectTab(int selectedTab) {
        if (selectedTab == 1) {
            saveNumBoxIv.setImageResource(R.drawable.title_selected);
            saveNumBoxIndicator.setBackgroundColor(getResources().getColor(R.color.common_dialog_negative_button_bg));
            getGiftIv.setImageResource(R.drawable.title_unselected);
            getGiftIndicator.setBackgroundColor(Color.WHITE);
        }
        if (selectedTab == 0) {
            saveNumBoxIv.setImageResource(R.drawable.title_unselected);
            saveNumBoxIndicator.setBackgroundColor(Color.WHITE);
            getGiftIv.setImageResource(R.drawable.title_selected);
            getGiftIndicator.setBackgroundColor(getResources().getColor(R.color.common_dialog_negative_button_bg));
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
        // Only a non-null holder changes the title, and the two other onResult overloads ignore
        // every event.
        if (null == holder) {
            return;
        }

        getSupportActionBar().setTitle(holder.getCount());
    }
}
