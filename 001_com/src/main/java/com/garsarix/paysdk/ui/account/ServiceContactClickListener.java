/*
 * Forwards a tap on the user center's service-contact text to the host activity as action code
 * 2015, the same code the phone-binding screen sends.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

class ServiceContactClickListener implements View.OnClickListener {

    final UserCenterOtherFragment owner;

    ServiceContactClickListener(UserCenterOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //客服联系
        owner.actionListener.onResult(2015);
    }

}
