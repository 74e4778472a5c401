/*
 * Fills the user centre's header and grid badges from a GetUserInfoData on the UI thread, after
 * closing the loading dialog that loadUserInfo opened.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.databean.GetUserInfoData;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.util.DialogHelper;

class UserInfoUpdateRunnable implements Runnable {

    final UserCenterFragment fragment;
    final GetUserInfoData userData;

    UserInfoUpdateRunnable(UserCenterFragment fragment, GetUserInfoData userData) {
        this.fragment = fragment;
        this.userData = userData;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoading();
        // Missing data or user info ends the update here and leaves the views as they were.
        if (userData == null) return;
        UserInfo userInfo = userData.getUserInfo();
        if (userInfo == null) return;
        // updateSecurityRedPoint returns true only when storing the flag threw, and then no view
        // is touched.
        if (fragment.updateSecurityRedPoint(userInfo)) {
            return;
        }

        // Any nonzero flag counts as support here.
        boolean isSupportPlatformCoin = userInfo.isSupportHaimaCoin() == 0 ? false : true;

        // With support, the balance is shown and the grid's VIP item is enabled; without it, the
        // VIP label is hidden, though its text is still set below.
        if (isSupportPlatformCoin) {
            fragment.moneyView.setVisibility(View.VISIBLE);
            fragment.moneyView.setText("    余额：" + userInfo.getMoney());
            fragment.gridAdapter.setVipEnabled(true);
        } else {
            fragment.vipView.setVisibility(View.GONE);
        }
        int vipLevel = userInfo.getVipLevel();
        fragment.vipView.setText("VIP" + vipLevel);
        // Voucher and prop counts are passed on unchanged.
        int coins = userData.getTotalVoucherNum();
        fragment.gridAdapter.setVoucherCount(coins);

        int props = userData.getTotalPropsNum();
        fragment.gridAdapter.setPropCount(props);
        int messageNum = userInfo.getUnreadMessageNum();
        fragment.gridAdapter.setMessageCount(messageNum);
        fragment.gridAdapter.notifyDataSetChanged();
    }
}
