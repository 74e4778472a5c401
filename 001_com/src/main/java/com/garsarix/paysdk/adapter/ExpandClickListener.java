/*
 * Toggles a message row's long text between a collapsed and an expanded form when its switch view
 * is tapped. The state for each position lives in the adapter's expandStates list as "0" or "1".
 * LineCountPreDrawListener also uses that list to set the first form before drawing. This listener
 * flips the state, relabels the switch and changes the line cap.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.VoucherMessage;

class ExpandClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;
    final TextView textView;
    final int contentType;
    final Object content;

    ExpandClickListener(MessageAdapter adapter, int position, TextView textView, int contentType, Object content) {
        this.adapter = adapter;
        this.position = position;
        this.textView = textView;
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public void onClick(View v) {

        // The state is read by position and must already exist, since addMessages and setMessages
        // add one entry per message. A "1" (expanded) collapses the text to 5 lines; any other
        // value expands it to 10.
        String state = (String) adapter.expandStates.get(position);
        if (state.equals("1")) {
            ((TextView) v).setText(adapter.activity.getString(R.string.message_text_show_switch));
            textView.setMaxLines(5);
            adapter.expandStates.set(position, "0");
        } else {
            ((TextView) v).setText(adapter.activity.getString(R.string.message_text_switch_packup));
            textView.setMaxLines(10);
            adapter.expandStates.set(position, "1");
        }
        // The text is set again after the cap changes. contentType 2 means content is a
        // VoucherMessage, shown as a fixed prefix plus its app name; otherwise content must be an
        // ImageTextMessageContent.
        if (contentType == 2) {
            textView.setText("\u4f7f\u7528\u8303\u56f4\uff1a" + ((VoucherMessage) content).getAppName());
        } else {
            textView.setText(((ImageTextMessageContent) content).getContent());
        }
    }
}
