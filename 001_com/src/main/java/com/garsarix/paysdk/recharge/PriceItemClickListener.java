package com.garsarix.paysdk.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.garsarix.paysdk.databean.ActPrice;
import com.garsarix.paysdk.util.KeyboardHelper;

/**
 * Applies a tapped preset price. Custom input is turned off and the keyboard hidden before the row
 * becomes the selection.
 */
class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment rechargeFragment;

    PriceItemClickListener(RechargeFragment fragment) {
        rechargeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        rechargeFragment.disableCustomInput();
        KeyboardHelper.hideKeyboard(rechargeFragment.customMoneyEdit, rechargeFragment.activity);
        rechargeFragment.selectedIndex = i;
        rechargeFragment.priceAdapter.setSelectedIndex(i);
        // Position i indexes priceList directly, so the adapter must be backed by this same list
        // in the same order.
        rechargeFragment.selectedPrice = (ActPrice)rechargeFragment.priceList.get(rechargeFragment.selectedIndex);
        rechargeFragment.showPrice(rechargeFragment.selectedPrice);
    }
}
