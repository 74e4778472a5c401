package com.garsarix.paysdk.recharge;

import android.text.TextUtils;
import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ActPrice;
import com.garsarix.paysdk.databean.RebateInfo;

/**
 * Fills the recharge page once rebate data arrives, or falls back to recharging without a rebate.
 */
class RebateInfoCallback implements RebateCallback {

    final RechargeFragment page;

    RebateInfoCallback(RechargeFragment page) {
        this.page = page;
    }

    @Override
    public void onRebateLoaded(RebateInfo rebateInfo) {
        page.hideLoading();
        // No rebate or no back card: propId is reset to 0 and the button is re-enabled, the same as
        // onRebateFailed.
        if (rebateInfo == null || rebateInfo.getCard() == null) {
            page.propId = 0;
            page.goToRechargeButton.setEnabled(true);
            return;
        }

        page.rebateInfo = rebateInfo;

        page.backCardLayout.setVisibility(View.VISIBLE);
        page.backCardTitleText.setText(rebateInfo.getCard().getTitle());
        page.backCardContentText.setText(rebateInfo.getCard().getDescription());
        page.backCardCountText.setText(page.getString(R.string.recharge_back_card_count, rebateInfo.getCard().getCount() + ""));

        // The guard only skips clearing an empty list. priceList must be non-null, because addAll
        // follows unconditionally.
        if (page.priceList != null && !page.priceList.isEmpty())
            page.priceList.clear();

        page.priceList.addAll(rebateInfo.getCard().getActPrices());
        page.priceAdapter.notifyDataSetChanged();

        // With no custom amount entered, the price at selectedIndex is preselected, or the first
        // entry if selectedIndex is outside the new list. Otherwise the custom amount is requoted;
        // text that does not parse as a double resets the display.
        if (TextUtils.isEmpty(page.getText(page.customMoneyEdit))) {
            if (page.priceAdapter.getCount() > 0) {
                if (page.selectedIndex < 0 || page.selectedIndex >= page.priceList.size()) {
                    page.selectFirstPrice();
                } else {
                    page.selectedPrice = (ActPrice) page.priceList.get(page.selectedIndex);
                    page.showPrice(page.selectedPrice);
                }
                page.goToRechargeButton.setEnabled(true);
            }
        } else {
            try {
                page.requestRecharge(Double.parseDouble(page.getText(page.customMoneyEdit)));
            } catch (NumberFormatException e) {
                page.resetBackMoneyDisplay();
            }
        }
    }

    @Override
    public void onRebateFailed(RebateInfo rebateInfo) {
        page.hideLoading();
        page.propId = 0;
        page.goToRechargeButton.setEnabled(true);
    }
}
