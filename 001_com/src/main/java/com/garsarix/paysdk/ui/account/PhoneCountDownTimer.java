/*
 * Drives the countdown on the phone screen's get-code button, ticking at the interval the fragment
 * gives (1000 ms from createCountDownTimer). Each tick writes the remaining time into the
 * fragment's millisLeft, which onSaveInstanceState stores so a recreated fragment can resume the
 * countdown. onFinish resets millisLeft to -1 and restores the button.
 */
package com.garsarix.paysdk.ui.account;

import android.os.CountDownTimer;

import com.garsarix.paysdk.R;

class PhoneCountDownTimer extends CountDownTimer {
    final RetrievePasswordPhoneFragment fragment;

    PhoneCountDownTimer(RetrievePasswordPhoneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds minus one. For example, 59500 ms gives 59500 / 1000 = 59, shown as
        // 58. At 1 second the label is left unchanged, since it would read 0.
        if (millisUntilFinished / 1000 != 1) {
            fragment.getVerifyButton.setText(fragment.activity.getString(R.string.user_register_count_down_timer_hint) + (millisUntilFinished / 1000 - 1) + fragment.activity.getString(R.string.user_register_count_down_timer_unit));
            fragment.getVerifyButton.setBackgroundResource(R.drawable.user_register_get_verify_num_disable_shape);
            fragment.getVerifyButton.setTextColor(fragment.activity.getResources().getColor(R.color.user_register_get_verify_num_button_disable));

        }
        // Saved on every tick, including the 1-second tick that skips the label update.
        fragment.millisLeft = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // -1 marks that no countdown is running, so restoreCountDown will not restart one after
        // recreation.
        fragment.millisLeft = -1L;
        fragment.getVerifyButton.setText(fragment.activity.getText(R.string.user_register_get_verify_num_button));
        fragment.getVerifyButton.setTextColor(fragment.activity.getResources().getColor(R.color.user_register_get_verify_num_button_color));
        fragment.getVerifyButton.setBackgroundResource(R.drawable.user_register_get_verify_num_shape);
        fragment.getVerifyButton.setEnabled(true);
        fragment.countDownTimer.cancel();
    }
}
