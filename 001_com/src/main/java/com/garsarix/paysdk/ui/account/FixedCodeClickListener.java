/*
 * Reports the fixed result code 2015 to the owning fragment's listener on each click.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

class FixedCodeClickListener implements View.OnClickListener {

    final BindingEmailFragment owner;

    FixedCodeClickListener(BindingEmailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onResult(2015);
    }

}
