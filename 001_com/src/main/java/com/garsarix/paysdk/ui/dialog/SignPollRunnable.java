/*
 * Runnable that asks the dialog it holds to query the sign status again.
 */
package com.garsarix.paysdk.ui.dialog;

class SignPollRunnable implements Runnable {
    final AliNoPwdSignDialog dialog;

    SignPollRunnable(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.querySignStatus();
    }
}
