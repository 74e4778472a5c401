/*
 * Starts the 60-second (60000 ms) lockout on the email screen's get-code button after a successful
 * code request: it builds the timer, disables the button, then starts the timer.
 */
package com.garsarix.paysdk.ui.account;

class EmailCountdownRunnable implements Runnable {
    final EmailCodeCallback callback;

    EmailCountdownRunnable(EmailCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.fragment.createCountDownTimer(60000L);
        callback.clickListener.fragment.getVerifyButton.setEnabled(false);
        callback.clickListener.fragment.countDownTimer.start();
    }
}
