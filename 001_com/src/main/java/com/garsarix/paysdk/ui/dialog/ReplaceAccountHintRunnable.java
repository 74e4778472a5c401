/*
 * Runnable that shows the replace-account hint as a long toast, using the sign dialog's activity.
 * Being a Runnable, it can be posted to a Handler instead of run directly.
 */
package com.garsarix.paysdk.ui.dialog;

import android.widget.Toast;

import com.garsarix.paysdk.R;

class ReplaceAccountHintRunnable implements Runnable {
    final AliNoPwdSignDialog dialog;

    ReplaceAccountHintRunnable(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(
                dialog.getActivity(),
                dialog.getActivity().getString(R.string.logout_replace_account_hint),
                Toast.LENGTH_LONG
        ).show();
    }
}
