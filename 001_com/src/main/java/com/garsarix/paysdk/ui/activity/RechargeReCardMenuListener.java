/*
 * Toolbar menu handler for the return-card recharge screen. The help item opens a
 * HelpInfoDialogFragment whose text_info argument holds the recharge_return_card_help string.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.dialog.HelpInfoDialogFragment;

class RechargeReCardMenuListener implements Toolbar.OnMenuItemClickListener {
    final RechargeReCardAct activity;

    RechargeReCardMenuListener(RechargeReCardAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            HelpInfoDialogFragment helpDialog = new HelpInfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text_info", activity.getString(R.string.recharge_return_card_help));
            helpDialog.setArguments(bundle);
            helpDialog.show(activity.getSupportFragmentManager(), "help info");
        }
        // Every item returns true, including items other than help, so all menu clicks count as
        // handled here.
        return true;
    }
}
