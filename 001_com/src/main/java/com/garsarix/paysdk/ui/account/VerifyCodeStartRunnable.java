/*
 * Run by VerifyCodeCallback through runOnUiThread. It creates a fresh 60-second timer on the phone
 * fragment, disables the code button and then starts the timer.
 */
package com.garsarix.paysdk.ui.account;

class VerifyCodeStartRunnable implements Runnable {

    final VerifyCodeCallback owner;

    VerifyCodeStartRunnable(VerifyCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.createCountdownTimer(60000L);
        owner.owner.owner.verifyButton.setEnabled(false);
        owner.owner.owner.countDownTimer.start();
    }

}
