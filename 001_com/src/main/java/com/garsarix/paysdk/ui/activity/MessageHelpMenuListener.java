/*
 * Toolbar menu listener for MessageActivity that opens a help dialog carrying the message help
 * text when the help item is tapped. The text reaches the dialog under the "text_info" argument.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.dialog.HelpInfoDialogFragment;

class MessageHelpMenuListener implements Toolbar.OnMenuItemClickListener {
    final MessageActivity activity;

    MessageHelpMenuListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_help) {//点击帮助功能弹出对话框显示帮助信息
            HelpInfoDialogFragment helpDialog = new HelpInfoDialogFragment();
            Bundle args = new Bundle();
            args.putString("text_info",
                    activity.getString(R.string.message_help));
            helpDialog.setArguments(args);
            helpDialog.show(activity.getSupportFragmentManager(), "help info");
        }
        // Returns true for every item, so the tap counts as handled even when it is not the help
        // item.
        return true;
    }
}
