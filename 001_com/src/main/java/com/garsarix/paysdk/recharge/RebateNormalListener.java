package com.garsarix.paysdk.recharge;

import android.text.TextUtils;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.RebateInfo;

class RebateNormalListener implements RebateCallback {
    final RechargeFragment rechargeFragment;

    RebateNormalListener(RechargeFragment fragment) {
        rechargeFragment = fragment;
    }

    @Override
    public void onRebateFailed(RebateInfo rebateinfo) {
        rechargeFragment.hideLoading();
        rechargeFragment.propId = 0;
        rechargeFragment.goToRechargeButton.setEnabled(true);
    }

    @Override
    public void onRebateLoaded(RebateInfo rebateinfo) {
        // A null result falls back to the default prices. The recharge button is re-enabled on
        // every exit path.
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
            rechargeFragment.rebateTitleText.setText(rebateinfo.getActivity().getTitle());
            rechargeFragment.rebateContentText.setText(rebateinfo.getActivity().getDescription());
            String s = rebateinfo.getActivity().getVipMessage();
            // An empty VIP message hides its view instead of showing blank text.
            if(TextUtils.isEmpty(s)) {
                rechargeFragment.rebateVipMsg.setVisibility(8);
            } else {
                rechargeFragment.rebateVipMsg.setVisibility(0);
                rechargeFragment.rebateVipMsg.setText(s);
            }
        }
        if(rebateinfo.getCard() == null) {
            rechargeFragment.backCardLayout.setVisibility(8);
        } else {
            rechargeFragment.backCardLayout.setVisibility(0);
            rechargeFragment.backCardTitleText.setText(rebateinfo.getCard().getTitle());
            rechargeFragment.backCardContentText.setText(rebateinfo.getCard().getDescription());
            // The count is turned into a String first, so the resource placeholder receives text.
            rechargeFragment.backCardCountText.setText(rechargeFragment.getString(R.string.recharge_back_card_count, new Object[] {
                (new StringBuilder()).append(rebateinfo.getCard().getCount()).append("").toString()
            }));
        }
        if(rebateinfo.getActivity() != null || rebateinfo.getCard() != null)
            rechargeFragment.rebateRootLayout.setVisibility(0);
        // With neither an activity nor a card, the list is refilled from the default prices and
        // the rebate area is hidden. Clearing first keeps entries from doubling.
        if(rebateinfo.getActivity() == null && rebateinfo.getCard() == null) {
            if(null != rechargeFragment.priceList && !rechargeFragment.priceList.isEmpty())
                rechargeFragment.priceList.clear();
            rechargeFragment.priceList.addAll(rechargeFragment.parsePrices(rebateinfo.getDefaultPrice()));
            rechargeFragment.priceAdapter.notifyDataSetChanged();
            rechargeFragment.rebateRootLayout.setVisibility(8);
        }
        // Selection runs after any refill, so the first item comes from the current list. The
        // custom amount is emptied only after that.
        rechargeFragment.backCardCheckbox.setChecked(true);
        rechargeFragment.selectFirstPrice();
        rechargeFragment.goToRechargeButton.setEnabled(true);
        rechargeFragment.customMoneyEdit.setText(null);
        rechargeFragment.priceAdapter.notifyDataSetChanged();
        rechargeFragment.hideLoading();
    }
}
