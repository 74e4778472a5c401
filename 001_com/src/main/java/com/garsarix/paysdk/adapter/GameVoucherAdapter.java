/*
 * Shows game vouchers with title, amount, applicable games, expiry and a button that opens the
 * applicable-games dialog, and in mode 2 lets the user select one voucher. The selection is an
 * index into the adapter's own list: VoucherSelectListener writes it, getSelectedVoucher reads it,
 * and getView draws the matching row with the selected background. appendVouchers and setVouchers
 * copy into that list without notifying the view.
 */
package com.garsarix.paysdk.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.VoucherInfo;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.ArrayList;
import java.util.List;

public class GameVoucherAdapter extends BaseAdapter {

    FragmentActivity activity;
    /**
     * Index of the chosen voucher, or -1 for none; VoucherSelectListener writes it directly.
     */
    int selectedPosition = -1;

    private List vouchers;
    private final int mode;

    public GameVoucherAdapter(FragmentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        vouchers = new ArrayList();
    }

    /**
     * Adds to the end, so existing indexes, and with them selectedPosition, stay valid. Null or
     * empty input is ignored.
     */
    public void appendVouchers(List vouchers) {
        if (vouchers != null && vouchers.size() > 0) {
            this.vouchers.addAll(vouchers);
        }
    }

    /**
     * Null or empty input keeps the current list. selectedPosition is kept while still in range, so
     * afterwards it points at whichever voucher now holds that index; otherwise it is cleared.
     */
    public void setVouchers(List vouchers) {
        if (vouchers != null && vouchers.size() > 0) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            if (selectedPosition >= this.vouchers.size()) {
                selectedPosition = -1;
            }
        }
    }

    public boolean isVoucherListEmpty() {
        if (vouchers.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the voucher at the selected index, or null when nothing is selected.
     */
    public VoucherInfo getSelectedVoucher() {
        if (selectedPosition == -1) {
            return null;
        } else {
            return (VoucherInfo)vouchers.get(selectedPosition);
        }
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherItemHolder holder;
        View itemView;
        if(convertView != null) {
            itemView = convertView;
            holder = (VoucherItemHolder) itemView.getTag();
        } else {
            holder = new VoucherItemHolder(this);
            itemView = LayoutInflater.from(activity).inflate(R.layout.game_voucher_item, null);
            holder.name = (TextView) itemView.findViewById(R.id.game_voucher_name_tv);
            holder.value = (TextView) itemView.findViewById(R.id.game_voucher_value_tv);
            holder.fitField = (TextView) itemView.findViewById(R.id.game_voucher_fit_field_tv);
            holder.timeLimit = (TextView) itemView.findViewById(R.id.game_voucher_time_limit_tv);
            holder.watchAllButton = (Button) itemView.findViewById(R.id.game_voucher_watch_all_bt);
            itemView.setTag(holder);
        }

        VoucherInfo voucher = (VoucherInfo) vouchers.get(position);
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("GameVoucherAdapter", "GameVoucherAdapter : getView() : voucher = " + voucher);
        }
        
        holder.name.setText(voucher.getTitle());
        // The amount as the pay screens show it: 9.9 shows "¥9.9".
        holder.value.setText("¥" + voucher.getAmount());
        // An app count of -1 means the voucher applies to every game; any other count is shown as
        // a number, for example 3 games.
        if (voucher.getAppCount() == -1) {
            holder.fitField.setText("可适用全部游戏");
        } else {
            holder.fitField.setText("可适用" + voucher.getAppCount() + "款游戏");
        }
        holder.timeLimit.setText(voucher.getEndTime() + "前有效");
        // A new listener is bound on every getView so that a recycled button opens the dialog for
        // the voucher now in this row.
        holder.watchAllButton.setOnClickListener(new GameListClickListener(this, voucher));

        // Both branches set a background because a recycled row may still carry the other state.
        if (position == selectedPosition) {
            itemView.setBackgroundResource(R.drawable.voucher_selected_background);
        } else {
            itemView.setBackgroundResource(R.drawable.voucher_unselected_background);
        }
        // Mode 2 lets the user pick a voucher by tapping its row
        if (mode == 2) {
            itemView.setOnClickListener(new VoucherSelectListener(this, position));
        }
        return itemView;
    }
}
