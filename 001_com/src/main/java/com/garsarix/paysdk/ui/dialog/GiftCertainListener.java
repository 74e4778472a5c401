/*
 * Positive button of the gift dialog. After dismissing, it checks two app packages in a fixed
 * order and launches the first one found installed. If neither is installed, it opens the download
 * URL taken from InitManager.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

import com.garsarix.paysdk.InitManager;
import com.garsarix.paysdk.util.AppLauncher;

class GiftCertainListener implements DialogInterface.OnClickListener {
    final GiftMessageDialogFragment fragment;

    GiftCertainListener(GiftMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();

        if (AppLauncher.isAppInstalled(fragment.getActivity().getApplication(), "com.haimayunwan")) {
            AppLauncher.launchApp(fragment.getActivity(), "com.haimayunwan");
            return;
        }

        // The second package is tried only when the first is missing; if both are installed, the
        // first always wins.
        if (AppLauncher.isAppInstalled(fragment.getActivity().getApplication(), "me.haima.androidassist")) {
            AppLauncher.launchApp(fragment.getActivity(), "me.haima.androidassist");
            return;
        }

        AppLauncher.openUrl(
                fragment.getActivity(),
                InitManager.getInstance().getDownloadUrl()
        );
    }
}
