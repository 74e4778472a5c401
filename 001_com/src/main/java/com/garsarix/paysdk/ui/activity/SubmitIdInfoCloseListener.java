/*
 * Click handler that closes the identity-info screen it was built with, whatever view was clicked.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

class SubmitIdInfoCloseListener implements View.OnClickListener {

    final SubmitIDInfoActivity activity;

    SubmitIdInfoCloseListener(SubmitIDInfoActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
    }

}
