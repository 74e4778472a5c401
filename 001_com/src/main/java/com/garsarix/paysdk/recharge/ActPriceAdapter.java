/*
 * Feeds a list of ActPrice offers to a list view, one row per offer showing the recharge amount
 * and its rebate. Rows are recycled through an ActPriceViewHolder stored as the view tag. The row
 * at selectedIndex gets a red border and red text while the others get a gray border and black
 * text; setSelectedIndex changes the choice and redraws.
 */
package com.garsarix.paysdk.recharge;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ActPrice;

import java.util.List;

class ActPriceAdapter extends BaseAdapter {

    final RechargeFragment page;
    /**
     * Held by reference, not copied; whoever changes the list must call notifyDataSetChanged for
     * the rows to update.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedIndex; a value
     * outside the list highlights no row.
     */
    private int selectedIndex;

    public ActPriceAdapter(RechargeFragment page, Context context, List items) {
        super();
        this.page = page;
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // For a non-empty list, a position outside it throws IndexOutOfBoundsException from
        // List.get.
        return (items == null || items.isEmpty()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActPriceViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_act_price, parent, false);
            viewHolder = new ActPriceViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActPriceViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            // Entries are cast to ActPrice, so the list must hold only that type.
            ActPrice item = (ActPrice) items.get(position);
            viewHolder.amountText.setText(item.getRechargeMoney() + "");
            viewHolder.backAmountText.setText("返利：" + item.getBackMoney());

            if (position == selectedIndex) {
                viewHolder.container.setBackgroundResource(R.drawable.red_edging);
                viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.color_DF3434));
                viewHolder.backAmountText.setTextColor(ContextCompat.getColor(context, R.color.color_DF3434));
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.gray_edging);
                viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.color_FF000000));
                viewHolder.backAmountText.setTextColor(ContextCompat.getColor(context, R.color.color_FF000000));
            }
        }

        return convertView;
    }
}
