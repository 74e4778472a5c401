/*
 * Every two seconds, posts a PageAdvanceRunnable to the UI thread to advance the banner pager,
 * until the fragment's pausedFlag is set.
 */
package com.garsarix.paysdk.ui.account;

import android.os.SystemClock;

class AutoScrollRunnable implements Runnable {

    final UserCenterFragment fragment;

    AutoScrollRunnable(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (true) {
            synchronized (UserCenterFragment.class) {
                SystemClock.sleep(2000);
                // Checked after the sleep, so the loop ends up to two seconds after onPause.
                if (fragment.pausedFlag == false) {
                    // 一旦涉及到界面元素的修改都需要在主线程 即UI线程
                    fragment.activity.runOnUiThread(new PageAdvanceRunnable(this));
                } else {
                    break;
                }
            }
        }
    }
}
