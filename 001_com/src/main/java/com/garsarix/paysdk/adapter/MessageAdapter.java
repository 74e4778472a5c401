/*
 * Supplies the rows of a message list. Each row is bound from a MessageInfo whose type picks one
 * of three layouts: image-text (types 0 and 1), voucher (2 and 3) or prop (4). Three lists are
 * kept index-aligned: messages, plus buttonStates and expandStates, which hold a "0" or "1" string
 * per message. Any code that adds or replaces messages must grow both state lists in step. Each
 * bind fills a view holder, then attaches listener objects that read these lists by position.
 */
package com.garsarix.paysdk.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.MessageInfo;
import com.garsarix.paysdk.databean.PropMessage;
import com.garsarix.paysdk.databean.VoucherMessage;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    static final String TAG = "MessageAdapter";

    /**
     * In mode 1 the action button is hidden when a row is inflated. The mode is read only during
     * inflation, so it must be set before rows are created.
     */
    private int mode;
    /**
     * Used to inflate layouts and read strings and colors. The helper listener classes read it
     * directly.
     */
    FragmentActivity activity;

    private List messages;
    /**
     * Holds one "0"/"1" string per message. A "1" disables that row's action button at its next
     * bind.
     */
    private List buttonStates;
    /**
     * Holds one "0"/"1" string per message, where "1" means the long text is expanded. It is
     * package-visible because ExpandClickListener and LineCountPreDrawListener read and write it.
     */
    List expandStates;

    private FilterChain clickHandler;

    /**
     * Receives every action-button tap. It must be set before any tap, since the click listeners
     * call it without a null check.
     */
    OnItemButtonClickListener itemClickListener;

    public MessageAdapter(FragmentActivity ctx) {
        activity = ctx;
        messages = new ArrayList();
        buttonStates = new ArrayList();
        expandStates = new ArrayList();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setClickHandler(FilterChain handler) {
        clickHandler = handler;
    }

    /**
     * Appends the new messages and adds a "0" entry to both state lists per message, which keeps
     * the indices aligned. Null or empty input changes nothing.
     */
    public void addMessages(List list) {
        if (list != null && list.size() > 0) {
            messages.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                buttonStates.add("0");
                expandStates.add("0");
            }
        }
    }

    /**
     * position must lie within the current list. The new state shows only when the row is next
     * bound, because nothing here notifies the list.
     */
    public void setButtonState(int position, String state) {
        buttonStates.set(position, state);
    }

    /**
     * Replaces all messages and resets every state to "0". A null or empty list leaves the current
     * content in place instead of clearing it.
     */
    public void setMessages(List list) {
        if (list != null && list.size() > 0) {
            messages.clear();
            buttonStates.clear();
            expandStates.clear();
            messages.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                buttonStates.add("0");
                expandStates.add("0");
            }
        }
    }

    public boolean isMessageListEmpty() {
        if (messages.size() == 0) {
            return true;
        }

        return false;
    }

    public void setItemClickListener(OnItemButtonClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getViewTypeCount() {
        // Five matches view types 0 to 4 in getView. getItemViewType must stay in that range for
        // the list to recycle views by type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the message's own type unchanged, or 0 when the list is empty.
        if (messages.size() != 0) {
            int viewType = ((MessageInfo)messages.get(position)).getType();
            if (FeatureFlags.isTestMode())
                HMLogger.logDebug(TAG, "getItemViewType() viewType = " + viewType);
            return viewType;
        }
        return 0;
    }


    @Override
    public int getCount() {
        //get the number of info entry in  list
        int size = messages.size();
        if (FeatureFlags.isTestMode())
            HMLogger.logDebug(TAG, "getCount()  mMessageLists.size() " + size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (FeatureFlags.isTestMode())
            HMLogger.logDebug(TAG, " getView()");
        View view = null;
        int viewType = getItemViewType(position);
        MessageInfo messageInfo = (MessageInfo) messages.get(position);
        // A null message entry yields a null view.
        if (messageInfo == null)
            return view;

        // The time is formatted once here and passed to whichever bind method runs.
        String pushTime = Utils.formatTimestamp(messageInfo.getPushTime());

        // All three content parts are read up front, but only the one matching the view type is
        // used. Each bind method returns the view unfilled when its content is null.
        ImageTextMessageContent iContent = messageInfo.getImageTextMessage();
        if (FeatureFlags.isTestMode() && iContent != null)
            HMLogger.logDebug(TAG, " getView() : nContent = " + iContent);
        VoucherMessage voucherMessage = messageInfo.getVoucherMessage();
        if (FeatureFlags.isTestMode() && voucherMessage != null)
            HMLogger.logDebug(TAG, " getView() : voucherMessage = " + voucherMessage);
        PropMessage propMessage = messageInfo.getPropMessage();
        if (FeatureFlags.isTestMode() && propMessage != null)
            HMLogger.logDebug(TAG, " getView() : propMessage = " + propMessage);

        // A type outside 0 to 4 matches no case and returns null.
        switch (viewType) {
            // image-text messages
            case 0:
            case 1:
                view = bindImageTextView(position, viewType,view, pushTime, iContent);
                break;
            // voucher messages
            case 2:
            case 3:
                view = bindVoucherView(position, viewType, view, pushTime, voucherMessage);
                break;
            // prop messages
            case 4:
                view = bindPropView(position, viewType, view, pushTime, propMessage);
                break;
        }
        return view;
    }

    @NonNull
    private View bindPropView(final int position, int viewType, View view, String pushTime, PropMessage propMessage) {
        PropViewHolder holder;
        // A view that is passed in reuses the holder stored in its tag. Otherwise a new row is
        // inflated and its holder becomes the tag.
        if (view == null) {
            holder = new PropViewHolder(this);
            view = inflatePropView(holder);
            view.setTag(holder);
        } else {
            holder = (PropViewHolder) view.getTag();
        }
        if (propMessage == null)
            return view;

        holder.titleView.setText(propMessage.getTitle());
        // Builds a fixed prefix plus the scale and a percent sign; for example, a scale of 5 ends
        // in "5%".
        holder.returnRatioView.setText("\u8fd4\u5229\u6bd4\u4f8b\uff1a" + propMessage.getScale() + "%");
        holder.validDateView.setText("\u4f7f\u7528\u6709\u6548\u671f\uff1a" + propMessage.getBeginTime() + "\u81f3" + propMessage.getEndTime());
        holder.timeView.setText(pushTime);
        holder.actionButton.setText(activity.getText(R.string.message_button_use));

        String buttonState = (String) buttonStates.get(position);
        // When no user is logged in, the row keeps its new text, but the button's enabled state
        // and click listener stay as the view already had them.
        if (!PayInsideCaller.getInstance().isLoggedIn()) {
            return view;
        }
        // The button is disabled with white text when the row's state is "1" or the user-info
        // support check returns 0. Otherwise it is enabled with the theme color.
        if (buttonState.equals("1") || UserState.getUserInfo().isSupportHaimaCoin() == 0) {
            holder.actionButton.setEnabled(false);
            holder.actionButton.setTextColor(Color.WHITE);
        } else {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.common_dialog_negative_button_bg));
        }

        // A new listener on each bind captures this position and message, so a reused view
        // forwards the row it now shows.
        holder.actionButton.setOnClickListener(new PropClickListener(this, position, propMessage, viewType));

        return view;
    }

    @NonNull
    private View bindVoucherView(final int position, int viewType, View view, String pushTime, VoucherMessage voucherMessage) {
        VoucherViewHolder holder;
        if (view == null) {
            holder = new VoucherViewHolder(this);
            view = inflateVoucherView(holder);
            view.setTag(holder);
        } else {
            holder = (VoucherViewHolder) view.getTag();
        }
        if (voucherMessage == null)
            return view;

        holder.titleView.setText(voucherMessage.getTitle());
        // The money line is a fixed prefix followed by the amount.
        holder.moneyView.setText("\u91d1\u989d:" + voucherMessage.getAmount());

        if (!PayInsideCaller.getInstance().isLoggedIn()) {
            return view;
        }
        // Type 2 shows the scope line, the line-count check and a get button that depends only on
        // buttonStates. Type 3 gets an exchange button that also checks the user-info support
        // flag.
        if (viewType == 2) {

            holder.useFieldView.setText("\u4f7f\u7528\u8303\u56f4\uff1a" + voucherMessage.getAppName());
            holder.actionButton.setText(activity.getText(R.string.message_button_get));
            holder.validDateView.setText("\u9886\u53d6\u6709\u6548\u671f\uff1a" + voucherMessage.getBeginTime() + "\u81f3" + voucherMessage.getEndTime());
            setupLineCountListener(position, voucherMessage, holder.useFieldView, holder.switchView,viewType);
            updateVoucherButton(position, holder);
        } else {
            holder.actionButton.setText(activity.getText(R.string.message_button_exchange));
            holder.validDateView.setText("\u5151\u6362\u6709\u6548\u671f\uff1a" + voucherMessage.getBeginTime() + "\u81f3" + voucherMessage.getEndTime());
            updateVoucherButtonByType(position, holder, 3);
        }

        holder.timeView.setText(pushTime);
        holder.actionButton.setOnClickListener(new VoucherClickListener(this, position, voucherMessage, viewType));
        // Replaces any earlier switch listener on this reused view with one for the current
        // position.
        setupExpandClick(position, voucherMessage, holder.useFieldView, holder.switchView, viewType);
        return view;
    }

    /**
     * The button is enabled with the theme color unless the row's state is "1", in which case it
     * is disabled with white text.
     */
    private void updateVoucherButton(int position, VoucherViewHolder holder) {
        String buttonState = (String) buttonStates.get(position);
        if (buttonState.equals("1")) {
            holder.actionButton.setEnabled(false);
            holder.actionButton.setTextColor(Color.WHITE);
        } else {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.common_dialog_negative_button_bg));
        }
    }

    /**
     * Works like updateVoucherButton, but also disables the button when the user-info support
     * check returns 0.
     */
    private void updateVoucherButtonByType(int position, VoucherViewHolder holder, int viewType) {
        String buttonState = (String) buttonStates.get(position);
        if (buttonState.equals("1") || UserState.getUserInfo().isSupportHaimaCoin() == 0) {
            holder.actionButton.setEnabled(false);
            holder.actionButton.setTextColor(Color.WHITE);
        }else {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.common_dialog_negative_button_bg));
        }
    }

    @NonNull
    private View bindImageTextView(final int position, int viewType, View view, String pushTime, ImageTextMessageContent iContent) {
        ImageTextViewHolder holder;
        if (view == null) {
            holder = new ImageTextViewHolder(this);
            view = inflateImageTextView(holder);
            view.setTag(holder);
        } else {
            holder = (ImageTextViewHolder) view.getTag();
        }

        if (iContent == null) {
            return view;
        }

        holder.titleView.setText(iContent.getTitle());
        holder.contentView.setText(iContent.getContent());
        // Registered on every bind that has content; once the text is laid out, it sets the switch
        // and the line cap.
        setupLineCountListener(position, iContent, holder.contentView, holder.switchView, viewType);
        holder.timeView.setText(pushTime);
        // Button types 1 and 2 share one label. A value outside 0 to 3 leaves whatever label the
        // view already had.
        switch (iContent.getButtonType()) {
            case 0:
                holder.actionButton.setText(activity.getText(R.string.message_know));
                break;
            case 1:
            case 2:
                holder.actionButton.setText(activity.getText(R.string.message_button_watch));
                break;
            case 3:
                holder.actionButton.setText(activity.getText(R.string.message_button_rob));
                break;
        }

        String buttonState = (String) buttonStates.get(position);

        if (!PayInsideCaller.getInstance().isLoggedIn()) {
            return view;
        }

        // Only button type 2 also depends on the user-info support check; the other types depend
        // on buttonStates alone.
        if (iContent.getButtonType() == 2) {
            if (buttonState.equals("1") || UserState.getUserInfo().isSupportHaimaCoin() == 0) {
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(Color.WHITE);
            } else {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(activity.getResources().getColor(R.color.common_dialog_negative_button_bg));
            }
        } else {
            if (buttonState.equals("1")) {
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(Color.WHITE);
            } else {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(activity.getResources().getColor(R.color.common_dialog_negative_button_bg));
            }
        }

        holder.actionButton.setOnClickListener(new ImageTextClickListener(this, position, iContent, viewType));
        setupExpandClick(position, iContent, holder.contentView, holder.switchView, viewType);
        return view;
    }

    private void setupExpandClick(int position, Object o, TextView contentView, TextView switchView, int viewType) {
        // A view keeps one click listener, so this replaces the one from the previous bind.
        switchView.setOnClickListener(new ExpandClickListener(this, position, contentView, viewType, o));
    }

    private void setupLineCountListener(int position, Object o, TextView contentView, TextView switchView, int viewType) {
        // Adds a new pre-draw listener on each bind; each one removes itself after its first run.
        contentView.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener(this, contentView, position, switchView, viewType, o));
    }

    private View inflateImageTextView(ImageTextViewHolder holder) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.image_text_message_item, null);
        holder.titleView = (TextView) view.findViewById(R.id.message_text_title_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_text_content_tv);
        holder.switchView = (TextView) view.findViewById(R.id.message_text_switch_tv);
        holder.timeView = (TextView) view.findViewById(R.id.message_text_time_tv);
        holder.actionButton = (Button) view.findViewById(R.id.message_text_bt);
        // In mode 1 the button is set to GONE, so it takes no space for the life of this row view.
        if (mode == 1) {
            holder.actionButton.setVisibility(View.GONE);
        }
        return view;
    }

    private View inflateVoucherView(VoucherViewHolder holder) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.voucher_message_item, null);
        holder.titleView = (TextView) view.findViewById(R.id.message_voucher_title_tv);
        holder.moneyView = (TextView) view.findViewById(R.id.message_voucher_money_tv);
        holder.validDateView = (TextView) view.findViewById(R.id.message_voucher_valid_date_tv);
        holder.useFieldView = (TextView) view.findViewById(R.id.message_voucher_use_field_tv);
        // Voucher rows look up the switch by the same id that image-text rows use.
        holder.switchView = (TextView) view.findViewById(R.id.message_text_switch_tv);
        holder.timeView = (TextView) view.findViewById(R.id.message_voucher_time_tv);
        holder.actionButton = (Button) view.findViewById(R.id.message_voucher_bt);
        if (mode == 1) {
            holder.actionButton.setVisibility(View.GONE);
        }
        return view;
    }

    private View inflatePropView(PropViewHolder holder) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.props_message_item, null);
        holder.titleView = (TextView) view.findViewById(R.id.message_props_title_tv);
        holder.returnRatioView = (TextView) view.findViewById(R.id.message_props_return_proportion_tv);
        holder.timeView = (TextView) view.findViewById(R.id.message_props_time_tv);
        holder.validDateView = (TextView) view.findViewById(R.id.message_props_use_valid_date_tv);
        holder.actionButton = (Button) view.findViewById(R.id.message_props_bt);
        if (mode == 1) {
            holder.actionButton.setVisibility(View.GONE);
        }
        return view;
    }

}
