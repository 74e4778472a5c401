/*
 * Feeds the user-center menu of account actions: six entries by default, or five when
 * setRealNameVisible(false) drops the real-name entry. Icons and titles come from two parallel
 * resource arrays whose length is the entry count. getView binds the entry at each position and
 * shows a red hint only on the first entry when a SharedPrefs flag is set. getItem returns the
 * title string resource id rather than a position, and that id stays the same for an entry when
 * removing the real-name row shifts the positions after it.
 */
package com.garsarix.paysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;

public class UserCenterOtherAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Parallel to titleIds, so entry i uses iconIds[i] and titleIds[i].
     */
    private int[] iconIds = {
            R.drawable.security_center,
            R.drawable.modify_password,
            R.drawable.recharge_record,
            R.drawable.custom_record,
            R.drawable.real_name_authentication,
            R.drawable.logout_icon
    };
    
    private int[] titleIds = {
            R.string.user_center_security_center,
            R.string.user_center_modify_password,
            R.string.user_center_recharge_record,
            R.string.user_center_custom_record,
            R.string.user_center_real_name_authentication,
            R.string.user_center_logout
    };

    /**
     * False swaps in five-entry arrays without the real-name row, which moves logout from position
     * 5 to 4. True leaves the arrays as they are, so it cannot bring the row back once removed.
     */
    public void setRealNameVisible(boolean vis) {
        if (!vis) {
            iconIds = new int[5];
            iconIds[0] = R.drawable.security_center;
            iconIds[1] = R.drawable.modify_password;
            iconIds[2] = R.drawable.recharge_record;
            iconIds[3] = R.drawable.custom_record;
            iconIds[4] = R.drawable.logout_icon;

            titleIds = new int[5];
            titleIds[0] = R.string.user_center_security_center;
            titleIds[1] = R.string.user_center_modify_password;
            titleIds[2] = R.string.user_center_recharge_record;
            titleIds[3] = R.string.user_center_custom_record;
            titleIds[4] = R.string.user_center_logout;
        }
    }

    public UserCenterOtherAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return titleIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherItemHolder holder;
        View itemView;
        if(convertView != null) {
            itemView = convertView;
            holder = (OtherItemHolder) itemView.getTag();
        } else {
            holder = new OtherItemHolder(this);
            itemView = LayoutInflater.from(context).inflate(R.layout.user_center_other_item, null);
            holder.icon = (ImageView) itemView.findViewById(R.id.item_icon_iv);
            holder.title = (TextView) itemView.findViewById(R.id.item_title_tv);
            holder.redHint = (ImageView) itemView.findViewById(R.id.item_red_hint_iv);
            itemView.setTag(holder);
        }
        // A failure reading the flag is printed and logged, and leaves redHint as it was; the icon
        // and title below are still bound.
        try {
            // Only the security center row at position 0 can ever show redHint.
            if (position == 0) {
                boolean demo = SharedPrefs.getBoolean(context, "show_security_red_point", false);
                // The flag defaults to false when the key is absent.
                holder.redHint.setVisibility(demo ? View.VISIBLE : View.GONE);
            } else {
                // Hidden explicitly because a recycled row may have been the first row before.
                holder.redHint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterOtherAdapter", "getView() " + e);
            }
        }
        holder.icon.setImageResource(iconIds[position]);
        holder.title.setText(context.getText(titleIds[position]));
        return itemView;
    }
}
