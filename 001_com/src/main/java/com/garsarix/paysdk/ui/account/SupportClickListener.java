/*
 * Forwards a click on the WeChat service label to the host's ActionCallback with code 2015.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

/**
 * 联系客服的监听器
 */
class SupportClickListener implements View.OnClickListener {

    final ModifyPasswordFragment fragment;

    SupportClickListener(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // listener is null after onDetach, so this works only while the fragment is attached.
        fragment.listener.onResult(2015);
    }

}
