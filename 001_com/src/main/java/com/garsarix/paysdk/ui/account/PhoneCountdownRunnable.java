package com.garsarix.paysdk.ui.account;

/**
 * Starts the 60-second (60000 ms) lockout on the phone screen's get-code button.
 * createCountDownTimer replaces countDownTimer, the button is disabled, then the new timer starts.
 */
class PhoneCountdownRunnable implements Runnable {
    final PhoneCodeCallback callback;

    PhoneCountdownRunnable(PhoneCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.fragment.createCountDownTimer(60000L);
        callback.clickListener.fragment.getVerifyButton.setEnabled(false);
        callback.clickListener.fragment.countDownTimer.start();
    }
}
