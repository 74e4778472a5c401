/*
 * Runnable posted by RealNameAuthCallback that carries the login info and, once on the UI thread,
 * passes it to the activity's authenticate method.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.databean.ThirdLoginInfo;

class RealNameAuthUpdateRunnable implements Runnable {
    final ThirdLoginInfo userInfo;
    final RealNameAuthCallback owner;

    RealNameAuthUpdateRunnable(RealNameAuthCallback owner, ThirdLoginInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        owner.activity.authenticate(userInfo);
    }
}
