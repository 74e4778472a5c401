/*
 * Shows a web page in a fragment under a toolbar. It locks the orientation to what UiHelper
 * reports: 1 gives portrait, 0 gives landscape, and any other value leaves it unchanged. It reads
 * the click URL, title and source URL from the launch extras, and adds a WebViewFragment for the
 * click URL only on a fresh start. Back, the home arrow and finish all simply close the screen,
 * and the result is set to 1002 on each creation.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.ui.account.WebViewFragment;
import com.garsarix.paysdk.util.UiHelper;

public class WebViewActivity extends AppCompatActivity implements ActionCallback {

    private static final String WEBVIEW_FRAGMENT = "WebViewFragment";

    private String clickUrl;
    private String sourceUrl;
    private String title;

    private String fragmentTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UiHelper is asked up to twice.
        if (UiHelper.getInstance().getScreenOrientation((Context) this) == 1) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (UiHelper.getInstance().getScreenOrientation((Context) this) == 0) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_webview);

        // Must run before the toolbar is set up, since the toolbar uses title; with no extras,
        // title and both URLs stay null.
        readIntentExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.webview_toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);

        // After recreation the fragment manager restores the fragment, so it is not added again.
        if (savedInstanceState == null) {
            showWebViewFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_tag", fragmentTag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void showWebViewFragment() {
        WebViewFragment fragment = WebViewFragment.newInstance(clickUrl);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        fragmentTag = WEBVIEW_FRAGMENT;
        // Added without a back-stack entry, under the tag that is saved for recreation.
        transaction.add(R.id.webview_container, fragment, WEBVIEW_FRAGMENT).commit();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clickUrl = bundle.getString("click_url");
            title = bundle.getString("title");
            sourceUrl = bundle.getString("source_url");
        }
        // Set whether or not extras were present.
        setResult(1002);
    }

    /**
     * Closes the activity directly instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return false;
    }

    /**
     * The three ActionCallback methods do nothing in this activity.
     */
    @Override
    public void onResult(int fragmentType) {

    }

    @Override
    public void onResult(int messageCode, Object data) {

    }

    @Override
    public void onResult(ValueHolder holder) {

    }
}
