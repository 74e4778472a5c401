/*
 * Handles a click by passing the voucher selected in GameVoucherFragment's adapter to its
 * listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.VoucherInfo;

class VoucherClickListener implements OnClickListener {
    final GameVoucherFragment owner;

    VoucherClickListener(GameVoucherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VoucherInfo info = owner.adapter.getSelectedVoucher();
        // A null selection means no voucher is chosen, so only a short hint toast is shown.
        if (info == null) {
            Toast.makeText(owner.activity,
                owner.activity.getString(R.string.game_voucher_unselected_hint),
                Toast.LENGTH_SHORT).show();
        } else {
            // The selected voucher goes to the fragment's listener together with the code 0.
            owner.listener.onResult(0, info);
        }
    }
}
