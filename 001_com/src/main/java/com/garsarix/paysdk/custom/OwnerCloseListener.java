/*
 * Click listener that calls dismiss on the WaitingPayDialogBuilder passed to it, closing that
 * builder's most recent dialog.
 */
package com.garsarix.paysdk.custom;

import android.view.View;

class OwnerCloseListener implements View.OnClickListener {
    final WaitingPayDialogBuilder owner;

    OwnerCloseListener(WaitingPayDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
