/*
 * Lists order records in an AdapterView, one inflated row per OrderInfo, showing time, goods name,
 * game name, amount and a coloured payment status. The adapter keeps its own list, filled by
 * copying through setOrders. Each row reuses its views through a ConsumeRecordHolder stored as the
 * row's tag.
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

public class ConsumeRecordAdapter extends BaseAdapter {
    private final Context context;

    private List orders;

    public ConsumeRecordAdapter(Context context) {
        this.context = context;
        orders = new ArrayList();
    }

    /**
     * Replaces the contents with a copy of the given list, and null or empty input leaves the
     * previous orders in place. It does not call notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setOrders(List orders) {
        if (orders != null && orders.size() > 0) {
            this.orders.clear();
            this.orders.addAll(orders);
        }
    }

    public boolean isRecordListEmpty() {
        if (orders.size() == 0) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsumeRecordHolder holder;
        View itemView;
        // A recycled row already carries its holder as the tag, so findViewById runs only when a
        // row is first inflated.
        if(convertView != null) {
            itemView = convertView;
            holder = (ConsumeRecordHolder) itemView.getTag();
        } else {
            holder = new ConsumeRecordHolder(this);
            itemView = LayoutInflater.from(context).inflate(R.layout.consume_record_item, null);
            holder.time = (TextView) itemView.findViewById(R.id.consume_record_time_tv);
            holder.content = (TextView) itemView.findViewById(R.id.consume_record_consume_content_tv);
            holder.gameName = (TextView) itemView.findViewById(R.id.consume_record_game_name_tv);
            holder.money = (TextView) itemView.findViewById(R.id.consume_record_consume_money_tv);
            holder.state = (TextView) itemView.findViewById(R.id.consume_record_consume_state_tv);
            itemView.setTag(holder);
        }

        OrderInfo order = (OrderInfo) orders.get(position);
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("ConsumeRecordAdapter", "ConsumeRecordAdapter : getView() : orderInfo = " + order);
        }
        
        holder.time.setText(order.getOrderTime());
        holder.content.setText(order.getGoodsName());
        holder.gameName.setText(order.getGameName());
        // The amount is shown as spending: an amount of 6 reads "- 6".
        holder.money.setText("- " + order.getOrderMoney());
        // Status 1 shows the paid text in the high-level colour, and 0 the unpaid text in the
        // middle colour. Any other status sets nothing, so a recycled row keeps the text and
        // colour of the order it showed before.
        if (order.getStatus() == 1) {
            holder.state.setText(context.getText(R.string.recharge_record_pay_state_true));
            holder.state.setTextColor(context.getResources().getColor(R.color.security_center_security_level_high));
        } else if (order.getStatus() == 0){
            holder.state.setText(context.getText(R.string.recharge_record_pay_state_false));
            holder.state.setTextColor(context.getResources().getColor(R.color.security_center_security_level_middle));
        }

        return itemView;
    }
}
