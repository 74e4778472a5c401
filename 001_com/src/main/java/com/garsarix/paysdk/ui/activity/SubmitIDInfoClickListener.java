/*
 * Click listener that forwards every click to SubmitIDInfoActivity.handleKickout, whatever view
 * was clicked.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

class SubmitIDInfoClickListener implements View.OnClickListener{
    final SubmitIDInfoActivity activity;

    SubmitIDInfoClickListener(SubmitIDInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleKickout();
    }
}
