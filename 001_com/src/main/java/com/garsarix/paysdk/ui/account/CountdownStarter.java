/*
 * Starts the resend cooldown on the UI thread. It builds a 60000 ms (60 s) timer first, because
 * start() uses the countDownTimer field that this creates, then disables the code button.
 */
package com.garsarix.paysdk.ui.account;

class CountdownStarter implements Runnable {

	final CheckCodeCallback callback;

	CountdownStarter(CheckCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.fragment.createCountDownTimer(60000L);
		callback.fragment.fragment.verifyCodeButton.setEnabled(false);
		callback.fragment.fragment.countDownTimer.start();
	}

}
