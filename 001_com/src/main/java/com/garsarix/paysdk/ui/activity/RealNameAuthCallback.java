/*
 * Auth listener that hands a successful result to the activity's authenticate method on the UI
 * thread through RealNameAuthUpdateRunnable. Failures go straight to showAuthResult.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.caller.AuthListener;

class RealNameAuthCallback implements AuthListener {
    final RealNameAuthActivity activity;

    RealNameAuthCallback(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthSuccess(ThirdLoginInfo userInfo) {
        activity.runOnUiThread(new RealNameAuthUpdateRunnable(this, userInfo));
    }

    @Override
    public void onAuthFailure(String code, String errorMessage) {
        // Unlike the success path, this call is not wrapped in runOnUiThread, so it runs on
        // whichever thread calls the listener.
        activity.showAuthResult(code, errorMessage);
    }
}
