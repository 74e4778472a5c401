/*
 * Decides, just before a message text is drawn, whether it is long enough to need an
 * expand/collapse switch. MessageAdapter registers one listener per bind through
 * setupLineCountListener. On the first pre-draw pass the listener reads the laid-out line count
 * and unregisters itself. It then either hides the switch or applies the saved state from the
 * adapter's expandStates list, the same state ExpandClickListener toggles.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.VoucherMessage;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MessageAdapter adapter;
    final TextView textView;
    final int position;
    final TextView switchView;
    final int contentType;
    final Object content;

    LineCountPreDrawListener(MessageAdapter adapter, TextView textView, int position, TextView switchView, int contentType, Object content) {
        this.adapter = adapter;
        this.textView = textView;
        this.position = position;
        this.switchView = switchView;
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public boolean onPreDraw() {
        // getLineCount only reflects the text after layout, which is why the check runs in a
        // pre-draw callback and not at bind time.
        int lines = textView.getLineCount();
        if (FeatureFlags.isTestMode())
            HMLogger.logDebug(MessageAdapter.TAG, " onPreDraw() lineCount = " + lines);
        // Removing the listener first makes this a one-shot check per registration, not a check on
        // every frame.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Only text over 5 lines gets the switch. For example, 7 lines with state "0" shows 5
        // lines and the show label; with state "1" it shows up to 10 lines and the pack-up label.
        if (lines > 5) {
            String textState = (String) adapter.expandStates.get(position);
            if (FeatureFlags.isTestMode())
                HMLogger.logDebug(MessageAdapter.TAG, " onPreDraw() textState = " + textState);
            if (textState.equals("0")) {
                textView.setMaxLines(5);
                switchView.setText(adapter.activity.getString(R.string.message_text_show_switch));
            } else {
                textView.setMaxLines(10);
                switchView.setText(adapter.activity.getString(R.string.message_text_switch_packup));
            }
            if (contentType == 2) {
                textView.setText("\u4f7f\u7528\u8303\u56f4\uff1a" + ((VoucherMessage) content).getAppName());
            } else {
                textView.setText(((ImageTextMessageContent) content).getContent());
            }
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.GONE);
        }
        // Returning false cancels this draw pass, so the view is drawn again with the new line cap
        // and text.
        return false;
    }
}
