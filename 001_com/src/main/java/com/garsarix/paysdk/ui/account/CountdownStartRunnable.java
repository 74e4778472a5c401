/*
 * Starts a 60-second countdown on the email-binding fragment, reached through the callback's
 * presenter. The timer has to be created before start is called on it, so that order is kept.
 */
package com.garsarix.paysdk.ui.account;

class CountdownStartRunnable implements Runnable {

    final BindEmailCodeCallback owner;

    CountdownStartRunnable(BindEmailCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.fragment.createTimer(60000L);
        owner.presenter.fragment.verifyCodeButton.setEnabled(false);
        owner.presenter.fragment.countDownTimer.start();
    }

}
