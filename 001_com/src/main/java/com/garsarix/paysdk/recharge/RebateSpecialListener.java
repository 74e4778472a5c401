package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.RebateInfo;

class RebateSpecialListener implements RebateCallback {
    final RechargeFragment rechargeFragment;

    RebateSpecialListener(RechargeFragment fragment) {
        rechargeFragment = fragment;
    }

    @Override
    public void onRebateFailed(RebateInfo rebateinfo) {
        rechargeFragment.showDefaultPrice();
        rechargeFragment.goToRechargeButton.setEnabled(true);
        rechargeFragment.hideLoading();
    }

    @Override
    public void onRebateLoaded(RebateInfo rebateinfo) {
        if(rebateinfo == null) {
            rechargeFragment.showDefaultPrice();
            rechargeFragment.hideLoading();
            rechargeFragment.goToRechargeButton.setEnabled(true);
            return;
        }
        rechargeFragment.rebateInfo = rebateinfo;
        if(rebateinfo.getActivity() == null) {
            rechargeFragment.rebateLayout.setVisibility(8);
        } else {
            rechargeFragment.rebateLayout.setVisibility(0);
            // An activity pre-checks its rebate box and sets actType to 3 before showRebate fills
            // the views.
            rechargeFragment.rebateCheckbox.setChecked(true);
            rechargeFragment.actType = 3;
            rechargeFragment.showRebate(rebateinfo);
        }
        if(rebateinfo.getCard() == null) {
            rechargeFragment.backCardLayout.setVisibility(8);
        } else {
            rechargeFragment.backCardLayout.setVisibility(0);
            rechargeFragment.backCardTitleText.setText(rebateinfo.getCard().getTitle());
            rechargeFragment.backCardContentText.setText(rebateinfo.getCard().getDescription());
            rechargeFragment.backCardCountText.setText(rechargeFragment.getString(R.string.recharge_back_card_count, new Object[] {
                (new StringBuilder()).append(rebateinfo.getCard().getCount()).append("").toString()
            }));
        }
        if(rebateinfo.getActivity() != null || rebateinfo.getCard() != null)
            rechargeFragment.rebateRootLayout.setVisibility(0);
        // Same fallback as the normal listener: no activity and no card means default prices and a
        // hidden rebate area.
        if(rebateinfo.getActivity() == null && rebateinfo.getCard() == null) {
            if(null != rechargeFragment.priceList && !rechargeFragment.priceList.isEmpty())
                rechargeFragment.priceList.clear();
            rechargeFragment.priceList.addAll(rechargeFragment.parsePrices(rebateinfo.getDefaultPrice()));
            rechargeFragment.priceAdapter.notifyDataSetChanged();
            rechargeFragment.rebateRootLayout.setVisibility(8);
        }
        // The back-card box is checked only when there is a card and no activity, so this callback
        // never checks both boxes.
        if(rebateinfo.getActivity() == null && rebateinfo.getCard() != null)
            rechargeFragment.backCardCheckbox.setChecked(true);
        rechargeFragment.selectFirstPrice();
        rechargeFragment.goToRechargeButton.setEnabled(true);
        rechargeFragment.customMoneyEdit.setText(null);
        rechargeFragment.priceAdapter.notifyDataSetChanged();
        rechargeFragment.hideLoading();
    }
}
