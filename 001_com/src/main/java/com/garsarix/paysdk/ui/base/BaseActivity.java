/*
 * Base for the SDK's activities. It locks the screen to the orientation that UiHelper reports and
 * registers a local receiver for a finish action. It exposes a kick-out filter chain whose filter
 * calls handleKickout when a response carries the kick-out code. handleKickout logs the user out,
 * broadcasts the finish action to the receivers of every live instance and opens the user module
 * activity.
 */
package com.garsarix.paysdk.ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.message.CloudSdk;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Ensures the receiver is registered at most once per instance, and that onDestroy unregisters
     * it only if it was registered.
     */
    protected boolean initialized = false;
    private ResponseFilter kickoutFilter = new KickoutMessageFilter(this);

    /**
     * MessageActivity gives this chain to its fragments as their data listener, so responses they
     * receive pass through the kick-out filter.
     */
    public FilterChain kickoutDispatcher = new FilterChain(kickoutFilter);
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!initialized) {
            registerFinishReceiver();
            initialized = true;
        }

        // 当前横竖屏
        if (UiHelper.getInstance().getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            // 强制当前屏幕为竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(UiHelper.getInstance().getScreenOrientation(this) == 0) {
            // 强制当前屏幕为横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void registerFinishReceiver() {
        // The action string must match the broadcast that handleKickout sends. Local broadcasts
        // stay within this app's process.
        IntentFilter filter = new IntentFilter("android.intent.action.FINISH_ACTIVITY");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    /**
     * Synchronized on the activity because the filter may call it from whichever thread delivers a
     * response. Concurrent kick-outs on the same activity therefore run one after another.
     */
    synchronized void handleKickout() {
        if (PayInsideCaller.getInstance().isLoggedIn()) {
            if (CloudSdk.isDebugEnabled()) {
                CloudSdk.logout();
            } else {
                // The toast must be shown on the UI thread, so it is posted there while the
                // remaining steps go on in the calling thread.
                runOnUiThread(new LogoutHintTask(this));
                UserUtils.logoutInBackground(this);
                UserState.setUserInfo(null);

                Intent finishIntent = new Intent("android.intent.action.FINISH_ACTIVITY");
                LocalBroadcastManager.getInstance(this).sendBroadcast(finishIntent);

                PayCallbacks.getInstance().notifyLogoutSuccess();
                startActivityWithUser(UserModuleActivity.class);
            }
        }
    }

    protected void startActivityWithUser(Class clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // CLEAR_TOP brings an existing instance of the target to the top and removes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", UserState.getUserInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (initialized) {
            unregisterFinishReceiver();
            initialized = false;
        }
        super.onDestroy();
    }

    protected void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
}
