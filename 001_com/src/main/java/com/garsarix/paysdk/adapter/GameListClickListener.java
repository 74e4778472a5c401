/*
 * Opens a help dialog listing the games a voucher applies to when the row's view-all button is
 * clicked. The voucher's app name goes into the "text_info" argument after a fixed heading. The
 * dialog is shown through the adapter's activity fragment manager.
 */
package com.garsarix.paysdk.adapter;

import android.os.Bundle;
import android.view.View;

import com.garsarix.paysdk.databean.VoucherInfo;
import com.garsarix.paysdk.ui.dialog.HelpInfoDialogFragment;

class GameListClickListener implements View.OnClickListener {
    final VoucherInfo voucher;
    final GameVoucherAdapter adapter;

    GameListClickListener(GameVoucherAdapter adapter, VoucherInfo voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View view) {
        HelpInfoDialogFragment fragment = new HelpInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text_info", "适用以下游戏：\n" + voucher.getAppName());
        fragment.setArguments(bundle);
        fragment.show(adapter.activity.getSupportFragmentManager(), "text info");
    }
}
