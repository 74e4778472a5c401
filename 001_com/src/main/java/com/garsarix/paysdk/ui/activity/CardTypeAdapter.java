/*
 * List adapter that shows each entry of the activity's cardValues as a centred TextView. The entry
 * at selectedIndex gets a different background shape. Calling setSelectedIndex redraws the list so
 * the highlight moves.
 */
package com.garsarix.paysdk.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsarix.paysdk.R;

class CardTypeAdapter extends BaseAdapter {
    /**
     * This starts at 0, so the first value is highlighted until a selection is made.
     */
    private int selectedIndex;
    final PrepaidCardActivity activity;

    CardTypeAdapter(PrepaidCardActivity activity) {
        this.activity = activity;
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public int getCount() {
        return activity.cardValues.length;
    }

    public Object getItem(int position) {
        return activity.cardValues[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemText;
        if (convertView == null) {
            itemText = new TextView(activity.context);
        } else {
            // The cast to TextView holds because this adapter only ever creates TextViews.
            itemText = (TextView) convertView;
        }
        itemText.setText(activity.cardValues[position]);
        itemText.setGravity(Gravity.CENTER);
        if (position == selectedIndex) {
            itemText.setBackground(ContextCompat.getDrawable(activity.context,
                    R.drawable.card_type_selected_bg_shape));
        } else {
            itemText.setBackground(ContextCompat.getDrawable(activity.context,
                    R.drawable.card_type_normal_bg_shape));
        }
        // Padding is in pixels. Both branches above set a background because a recycled view keeps
        // whatever background it had for its previous item.
        itemText.setPadding(10, 25, 10, 25);
        return itemText;
    }
}
