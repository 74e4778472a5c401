/*
 * Shows saved user accounts, one row per UserRecordBean, each with a clickable account name and a
 * remove icon. The constructor stores the caller's list reference rather than a copy, so changes
 * the caller makes show after the next notifyDataSetChanged. Taps are reported through the
 * HistoryActionListener set by setOnItemActionListener.
 */
package com.garsarix.paysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.UserRecordBean;

import java.util.List;

public class HistoryUserInfoAdapter extends BaseAdapter {
    private Context context;
    private List items;
    HistoryActionListener listener;


    public HistoryUserInfoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null argument is ignored, so any earlier listener stays in place.
     */
    public void setOnItemActionListener(HistoryActionListener l) {
        if (l != null) {
            listener = l;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_user_info_item, null);
            holder = new HistoryItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemHolder) convertView.getTag();
        }
        UserRecordBean u = (UserRecordBean) items.get(position);
        holder.accountText.setText(u.getAccountName());
        // Listeners are rebuilt on each bind so a recycled row reports the record and position it
        // now shows.
        holder.accountText.setOnClickListener(new HistoryAccountClickListener(this, u));
        holder.removeIcon.setOnClickListener(new HistoryRemoveClickListener(this, u, position));

        return convertView;
    }
}
