/*
 * Starts RegisterFragment's 60-second verify-code countdown, ticking each second, with the button
 * disabled until the timer's onFinish enables it again.
 */
package com.garsarix.paysdk.ui.account;

class ShowCountDownRunnable implements Runnable {
    final RegisterFragment owner;

    ShowCountDownRunnable(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.createCountDownTimer(60000L);
        owner.getVerifyCodeButton.setEnabled(false);
        owner.countDownTimer.start();
    }
}
