/*
 * Toolbar menu listener for VoucherActivity that opens a help dialog when the help item is tapped.
 * The dialog gets the voucher help text under the "text_info" argument.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.dialog.HelpInfoDialogFragment;

class VoucherHelpMenuListener implements Toolbar.OnMenuItemClickListener {
    final VoucherActivity activity;

    VoucherHelpMenuListener(VoucherActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_help) {
            HelpInfoDialogFragment helpDialog = new HelpInfoDialogFragment();
            Bundle args = new Bundle();
            args.putString("text_info",
                    activity.getString(R.string.game_voucher_help));
            helpDialog.setArguments(args);
            helpDialog.show(activity.getSupportFragmentManager(), "help info");
        }
        // True is returned for every item, including ones other than help, so every tap counts as
        // handled.
        return true;
    }
}
