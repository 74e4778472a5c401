/*
 * Click handler for the close icon in the help dialog's custom layout; it only dismisses the
 * fragment.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

class HelpInfoCloseListener implements View.OnClickListener {
    final HelpInfoDialogFragment fragment;

    HelpInfoCloseListener(HelpInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
