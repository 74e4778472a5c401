/*
 * Handles the props fragment's use button. The adapter's selected item and the fragment's propType
 * go to the host callback; with no selection, a toast shows the unselected hint instead.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.PropContent;

class UseCardClickListener implements View.OnClickListener {

    final RechargeReturnCardFragment fragment;

    UseCardClickListener(RechargeReturnCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PropContent content = fragment.adapter.getSelectedItem();
        if (content != null) {
            fragment.listener.onResult(fragment.propType, content);
        } else {
            Toast.makeText(
                    fragment.activity,
                    fragment.activity.getString(R.string.recharge_return_card_unselect_hint),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
