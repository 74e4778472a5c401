/*
 * Handles a click by opening the first of two fixed app packages that is installed, checking them
 * in order. If neither is installed, it opens the download address held by the InitManager
 * singleton.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

import com.garsarix.paysdk.InitManager;
import com.garsarix.paysdk.util.AppLauncher;

class GiftBagClickListener implements View.OnClickListener {

    /**
     * Gives the application context for both install checks and the context used to launch the app
     * or open the address.
     */
    final GiftBagActivity activity;

    GiftBagClickListener(GiftBagActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (AppLauncher.isAppInstalled(activity.getApplication(), "com.haimayunwan")) {
            AppLauncher.launchApp(activity, "com.haimayunwan");
        } else if (AppLauncher.isAppInstalled(activity.getApplication(), "me.haima.androidassist")) {
            AppLauncher.launchApp(activity, "me.haima.androidassist");
        } else {
            AppLauncher.openUrl(activity, InitManager.getInstance().getDownloadUrl());
        }
    }

}
