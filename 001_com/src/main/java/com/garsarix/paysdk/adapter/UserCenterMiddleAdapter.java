/*
 * Builds the user-center entries from two parallel resource arrays: three entries by default, or
 * six once setVipEnabled(true) swaps the arrays. getView picks a portrait or landscape row layout
 * from the orientation read at construction. It then decorates each entry by position with counts
 * from the setters and red-dot flags read from SharedPrefs. Positions mean different entries in
 * the two array sets, so vipEnabled decides which switch runs. The setters only store values, so
 * the caller must refresh the view after changing them.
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
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.UiHelper;

public class UserCenterMiddleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Counts shown in the voucher, prop and message entries; they are stored as given and read
     * only on the next getView.
     */
    private int voucherCount = 0;
    private int propCount = 0;
    private int messageCount = 0;

    private boolean vipEnabled = false;
    /**
     * Orientation code: 1 selects the portrait layout and 0 the landscape one, and any other value
     * falls back to landscape in getView.
     */
    int layoutMode;
    
    /**
     * iconIds and titleIds are parallel, so index i of each describes entry i, and iconIds.length
     * is the entry count.
     */
    private int[] iconIds = {
            R.drawable.user_center_game_voucher,
            R.drawable.user_center_gift,
            R.drawable.user_center_message
    };
    
    private int[] titleIds = {
            R.string.user_center_game_voucher,
            R.string.user_center_gift,
            R.string.user_center_message
    };

    {
        // Runs before the constructor body, which then overwrites it with the orientation read
        // from UiHelper.
        layoutMode = 0;
    }

    /**
     * Passing true replaces both arrays with six entries: recharge, voucher, prop, gift, message
     * and VIP. Passing false only stores the flag.
     */
    public void setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
        if (this.vipEnabled) {
            iconIds = new int[6];
            iconIds[0] = R.drawable.user_center_recharge;
            iconIds[1] = R.drawable.user_center_game_voucher;
            iconIds[2] = R.drawable.user_center_prop;
            iconIds[3] = R.drawable.user_center_gift;
            iconIds[4] = R.drawable.user_center_message;
            iconIds[5] = R.drawable.user_center_vip;

            titleIds = new int[6];
            titleIds[0] = R.string.user_center_recharge;
            titleIds[1] = R.string.user_center_game_voucher;
            titleIds[2] = R.string.user_center_prop;
            titleIds[3] = R.string.user_center_gift;
            titleIds[4] = R.string.user_center_message;
            titleIds[5] = R.string.user_center_VIP;
        }
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public UserCenterMiddleAdapter(Context context) {
        super();
        this.context = context;
        // The orientation is read once, so a later rotation is not seen by this adapter instance.
        layoutMode = UiHelper.getInstance().getScreenOrientation(context);
    }

    @Override
    public int getCount() {
        return iconIds.length;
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
        MiddleItemHolder holder;
        View itemView;
        if(convertView != null) {
            itemView = convertView;
            holder = (MiddleItemHolder) itemView.getTag();
        } else {
            holder = new MiddleItemHolder(this);
            // 1 selects the portrait layout, 0 the landscape one
            int layout_id = R.layout.user_center_middle_item_land;
            if (layoutMode == 1) {
                layout_id = R.layout.user_center_middle_item;
            } else if (layoutMode == 0) {
                layout_id = R.layout.user_center_middle_item_land;
            }
            itemView = LayoutInflater.from(context).inflate(layout_id, null);
            holder.icon = (ImageView) itemView.findViewById(R.id.item_icon_iv);
            holder.title = (TextView) itemView.findViewById(R.id.item_title_tv);
            holder.content = (TextView) itemView.findViewById(R.id.item_content_tv);
            holder.redPoint = (ImageView) itemView.findViewById(R.id.item_red_point_iv);
            holder.messageNum = (TextView) itemView.findViewById(R.id.item_message_num_tv);
            itemView.setTag(holder);
        }

        holder.icon.setImageResource(iconIds[position]);
        holder.title.setText(context.getText(titleIds[position]));
        // Every field is reset first because a recycled row may still show the red dot, badge or
        // text of another entry.
        try {
            boolean showRedPoint;
            holder.content.setText("");
            holder.redPoint.setVisibility(View.GONE);
            holder.messageNum.setVisibility(View.GONE);
            if (vipEnabled) {
                switch (position) {
                    case 0:
                        // Red dots are driven by boolean SharedPrefs keys that default to false
                        // when unset.
                        showRedPoint = SharedPrefs.getBoolean(context, "show_recharge_red_point", false);
                        holder.content.setText("");
                        holder.redPoint.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
                        holder.messageNum.setVisibility(View.GONE);
                        break;
                    case 1:
                        // With no vouchers the red dot stays hidden whatever the stored flag says.
                        if (voucherCount == 0) {
                            showRedPoint = false;
                        } else {
                            showRedPoint = SharedPrefs.getBoolean(context, "show_voucher_red_point", false);
                        }
                        // For a count of 3 the text reads "可用：3张".
                        holder.content.setText("可用：" + voucherCount + "张");
                        holder.redPoint.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
                        holder.messageNum.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.content.setText("可用：" + propCount + "张");
                        holder.redPoint.setVisibility(View.GONE);
                        holder.messageNum.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.content.setText("");
                        holder.redPoint.setVisibility(View.GONE);
                        holder.messageNum.setVisibility(View.GONE);
                        break;
                    case 4:
                        // The badge shows the exact count below 10 and "9+" from 10 up, so 4 shows
                        // "4" and 12 shows "9+". A zero count hides the badge but keeps its space,
                        // since it uses INVISIBLE rather than GONE.
                        if (messageCount != 0) {
                            String describe = null;
                            if (messageCount < 10) {
                                describe = String.valueOf(messageCount);
                            } else {
                                describe = "9+";
                            }
                            holder.messageNum.setText(describe);
                            holder.messageNum.setVisibility(View.VISIBLE);
                        } else {
                            holder.messageNum.setVisibility(View.INVISIBLE);
                        }
                        holder.content.setText("");
                        break;
                    case 5:
                        showRedPoint = SharedPrefs.getBoolean(context, "show_vip_red_point", false);
                        holder.content.setText("");
                        holder.redPoint.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
                        holder.messageNum.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Non-VIP positions: 0 voucher, 1 gift, 2 message. Position 1 keeps the cleared
                // content, red point and badge set above.
                switch (position) {
                    case 0:
                        showRedPoint = SharedPrefs.getBoolean(context, "show_voucher_red_point", false);
                        holder.content.setText("可用：" + voucherCount + "张");
                        holder.redPoint.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
                        break;
                    case 2:
                        // Uses the same badge rule as the VIP message entry: exact below 10, "9+"
                        // above, and INVISIBLE at zero.
                        if (messageCount != 0) {
                            String describe = null;
                            if (messageCount < 10) {
                                describe = String.valueOf(messageCount);
                            } else {
                                describe = "9+";
                            }
                            holder.messageNum.setText(describe);
                            holder.messageNum.setVisibility(View.VISIBLE);
                        } else {
                            holder.messageNum.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while decorating is printed, and the row is returned with whatever was
            // set before the failure.
            e.printStackTrace();
        }
        return itemView;
    }
}
