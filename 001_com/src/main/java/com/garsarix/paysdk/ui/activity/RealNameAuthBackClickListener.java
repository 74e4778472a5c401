/*
 * Back-button handler for the real-name auth screen that does nothing until canClose is set. After
 * that, unless from is 1, it marks UserState as initialized before finishing.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

import com.garsarix.paysdk.enter.UserState;

class RealNameAuthBackClickListener implements View.OnClickListener {
    final RealNameAuthActivity activity;

    RealNameAuthBackClickListener(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canClose) {
            if (activity.from != 1) {
                UserState.setInitialized(true);
            }
            activity.finish();
        }
    }
}
