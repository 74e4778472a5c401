/*
 * Retries card payment with whatever orderNumber the activity holds when this runs, so an order id
 * has to be saved there first.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.enter.UserState;

class PrepaidCardPayRunnable implements Runnable {
    final PrepaidCardActivity activity;

    PrepaidCardPayRunnable(PrepaidCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payWithCard(activity.context, activity.kickoutDispatcher, UserState.getUserInfo(), activity.orderNumber);
    }
}
