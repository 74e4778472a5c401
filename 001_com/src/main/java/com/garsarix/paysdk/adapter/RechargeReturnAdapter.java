/*
 * List adapter for recharge return cards with a single selection. Callers fill it through addItems
 * or setItems. getView binds each PropContent to a recycled row and gives rows in state 1 a
 * RechargeReturnClickListener, which writes selectedPosition and refreshes the list.
 * getSelectedItem later returns the chosen card. The selection is a bare index, so it follows a
 * position rather than an item.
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
import com.garsarix.paysdk.databean.PropContent;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.ArrayList;
import java.util.List;

public class RechargeReturnAdapter extends BaseAdapter{

    private final Context context;
    /**
     * Holds PropContent objects, as the casts in getView and getSelectedItem require; any other
     * element type fails at those casts with ClassCastException.
     */
    private List items;

    /**
     * -1 means nothing is selected; it is package-private so RechargeReturnClickListener can write
     * it directly.
     */
    int selectedPosition = -1;

    public RechargeReturnAdapter(Context mContext){
        this.context = mContext;
        this.items = new ArrayList();
    }

    /**
     * Appends to the current list; a null or empty list is ignored and the selection index is left
     * as it was.
     */
    public void addItems(List nPropBeanList){
        if(nPropBeanList != null && nPropBeanList.size() >0){
            items.addAll(nPropBeanList);
        }
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter. Otherwise the contents
     * are replaced and the selection is kept by index: with 4 selected and 3 new items it resets
     * to -1, while with 1 selected it stays 1 and now points at the new second item.
     */
    public void setItems(List nPropBeanList){
        if(nPropBeanList != null && nPropBeanList.size() >0){
            items.clear();
            items.addAll(nPropBeanList);
            if(selectedPosition >= items.size()){
                selectedPosition = -1;
            }
        }
    }

    public boolean isListEmpty(){
        if(items.size() ==0){
            return true;
        }
        return false;
    }

    /**
     * Returns null while nothing is selected; otherwise returns the item now at the stored index.
     */
    public PropContent getSelectedItem(){
        if(selectedPosition == -1){
            return null;
        }
        return (PropContent) items.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        PayItemHolder holder;

        // Recycled rows carry the holder set by setTag below, so the child views are not looked up
        // again.
        if (convertView != null) {
            view = convertView;
            holder = (PayItemHolder)view.getTag();
        } else {
            holder = new PayItemHolder(this);
            // Inflating with a null parent means the layout params of the item's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.recharge_return_card_item, null);
            holder.rootView = view.findViewById(R.id.recharge_return_card_divider_line);
            holder.titleText = (TextView) view.findViewById(R.id.recharge_return_card_title_tv);
            holder.subtitleText =  (TextView) view.findViewById(R.id.recharge_return_card_title_description_tv);
            holder.valueText = (TextView) view.findViewById(R.id.recharge_return_card_content_tv);
            holder.hintText = (TextView) view.findViewById(R.id.recharge_return_card_date_tv);
            holder.iconView = (ImageView) view.findViewById(R.id.recharge_return_card_tag_iv);
            view.setTag(holder);

        }
        if(items == null){
            return view;
        }
        PropContent nPropContent = (PropContent) items.get(position);
        if(FeatureFlags.isTestMode()){
            HMLogger.logDebug("RechargeReturnAdapter", "RechargeReturnAdapter : getView() : " + "nPropContent = "+ nPropContent);
        }
        holder.titleText.setText(nPropContent.getTitle());
        holder.subtitleText.setText(nPropContent.getPercentage()+"%充值返利");
        holder.valueText.setText(nPropContent.getContent());
        holder.hintText.setText(nPropContent.getStartTime() + " 至 " + nPropContent.getEndTime());
        View rootView = holder.rootView;
        // Forces software rendering for the view found as the divider line.
        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        updateStatusIcon(holder,nPropContent.getState());
        if(position == selectedPosition){
            view.setBackgroundResource(R.drawable.recharge_return_card_select_background);
        }else{
            view.setBackgroundResource(R.drawable.recharge_return_card_unselected_background);
        }
        // Only state 1 cards can be selected; cards in other states get no click handler.
        if(nPropContent.getState() == 1){
            view.setOnClickListener(new RechargeReturnClickListener(this,position));
        }else{
            // 复用的视图不应保留之前条目的点击事件
            view.setOnClickListener(null);
        }
        return view;
    }

    /**
     * 更新状态图标
     */
    private void updateStatusIcon(PayItemHolder holder,int status){
        // 1 hides the icon and 2 and 3 show different drawables; any other status leaves the
        // icon's visibility and image as the reused row had them.
        switch (status){
            case 1://未使用
                holder.iconView.setVisibility(View.GONE);
                break;
            case 2://已使用
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.recharge_return_card_used);
                break;
            case 3://已过期
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.recharge_return_card_outdate);
                break;
        }
    }

}
