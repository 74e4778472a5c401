/*
 * Shows a list of recharge orders, one OrderInfo per row, using a view holder. A new row is
 * inflated and its six text views are stored in a RechargeRecordViewHolder tag; a recycled row
 * reuses that holder. setRecords replaces the whole list. getView formats each order's time,
 * amounts, pay way, platform and status into the row.
 */
package com.garsarix.paysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.OrderInfo;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * the adapter of the recharge record
 */

public class RechargeRecordAdapter extends BaseAdapter {

    private final Context context;

    private List records;

    public RechargeRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList();
    }

    /**
     * A null or empty list leaves the current records in place. The list view is not notified of
     * the change here.
     */
    public void setRecords(List list) {
        if (list != null && list.size() > 0) {
            records.clear();
            records.addAll(list);
        }
    }

    public boolean isRecordListEmpty() {
        if (records.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the OrderInfo itself.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeRecordViewHolder rRVHolder = null;
        TextView timeView = null;
        TextView rechargeMoneyView = null;
        TextView donateMoneyView = null;
        TextView osHintView = null;
        TextView payWayView = null;
        TextView payStateView = null;
        View view = null;
        // A recycled row must carry a RechargeRecordViewHolder tag, as the else branch sets on
        // every new row.
        if (convertView != null) {
            view = convertView;
            rRVHolder = (RechargeRecordViewHolder) view.getTag();
        } else {
            rRVHolder = new RechargeRecordViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.recharge_record_item,null);

            // The views are found once per inflated row and kept in the holder, so recycled rows
            // skip these lookups.
            timeView = (TextView) view.findViewById(R.id.recharge_record_time_tv);
            rechargeMoneyView = (TextView) view.findViewById(R.id.recharge_record_recharge_money_tv);
            donateMoneyView = (TextView) view.findViewById(R.id.recharge_record_donate_money_tv);
            osHintView = (TextView) view.findViewById(R.id.recharge_record_os_hint_tv);
            payWayView = (TextView) view.findViewById(R.id.recharge_record_pay_way_tv);
            payStateView = (TextView) view.findViewById(R.id.recharge_record_pay_state_tv);

            rRVHolder.timeView = timeView;
            rRVHolder.rechargeMoneyView = rechargeMoneyView;
            rRVHolder.donateMoneyView = donateMoneyView;
            rRVHolder.osHintView = osHintView;
            rRVHolder.payWayView = payWayView;
            rRVHolder.payStateView = payStateView;

            view.setTag(rRVHolder);
        }

        OrderInfo orderInfo = (OrderInfo)records.get(position);

        if (FeatureFlags.isTestMode()) HMLogger.logDebug("RechargeRecordAdapter", "RechargeRecordAdapter : getView() : orderInfo = " + orderInfo);

        String stringTime = orderInfo.getOrderTime();
        // The order time must contain a space; the first two parts go on separate lines, so "A B"
        // becomes "A", a newline, then "B". Text without a space throws
        // ArrayIndexOutOfBoundsException at the second index, and any parts after the second are
        // dropped.
        String[] timeResult = stringTime.split(" ");
        String time = timeResult[0] + "\n" + timeResult[1];
        rRVHolder.timeView.setText(time);
        // Appending an empty string turns the amount into its text form.
        rRVHolder.rechargeMoneyView.setText(orderInfo.getOrderMoney() + "");
        rRVHolder.donateMoneyView.setText(orderInfo.getBackMoney() + "");
        rRVHolder.payWayView.setText(orderInfo.getPayTypeName());
        // An os value of 1 shows the android label; any other value shows the ios label.
        rRVHolder.osHintView.setText(orderInfo.getOs() == 1 ? "( android )" : "( ios )");
        // Status 1 and status 0 each set both text and color. Any other status leaves whatever a
        // recycled row showed before.
        if (orderInfo.getStatus() == 1) {
            rRVHolder.payStateView.setText(context.getText(R.string.recharge_record_pay_state_true));
            rRVHolder.payStateView.setTextColor(context.getResources().getColor(R.color.security_center_security_level_high));
        }else if (orderInfo.getStatus() == 0) {
            rRVHolder.payStateView.setText(context.getText(R.string.recharge_record_pay_state_false));
            rRVHolder.payStateView.setTextColor(context.getResources().getColor(R.color.security_center_security_level_middle));
        }

        return view;
    }
}
