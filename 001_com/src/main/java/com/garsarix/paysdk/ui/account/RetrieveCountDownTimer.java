/*
 * Counts down the resend delay on RetrievePasswordEmailFragment's verify button in the same way as
 * the register timer. Each tick shows whole seconds minus one, styles the button as disabled and
 * stores the remaining time in the fragment's millis for saving. On finish, millis returns to -1
 * and the button gets back its normal text, colour and background. The button is then enabled, and
 * the fragment's current timer is cancelled.
 */
package com.garsarix.paysdk.ui.account;

import android.os.CountDownTimer;

import com.garsarix.paysdk.R;

class RetrieveCountDownTimer extends CountDownTimer {
    final RetrievePasswordEmailFragment owner;

    RetrieveCountDownTimer(RetrievePasswordEmailFragment owner, long millisUntilFinished, long countDownInterval) {
        super(millisUntilFinished, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 45,800 ms left gives 45 - 1 = 44. At a quotient of 1 the label keeps its
        // previous value.
        if (millisUntilFinished / 1000 != 1) {
            owner.getVerifyButton.setText(owner.activity.getString(R.string.user_register_count_down_timer_hint) + ((millisUntilFinished / 1000) - 1) + owner.activity.getString(R.string.user_register_count_down_timer_unit));

            // show the button in its disabled style
            owner.getVerifyButton.setBackgroundResource(R.drawable.user_register_get_verify_num_disable_shape);
            owner.getVerifyButton.setTextColor(owner.activity.getResources().getColor(R.color.user_register_get_verify_num_button_disable));
        }
        // Kept current so onSaveInstanceState saves the latest remaining time.
        owner.millis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // -1 tells restoreCountDown that no countdown needs resuming.
        owner.millis = -1;
        owner.getVerifyButton.setText(owner.activity.getText(R.string.user_register_get_verify_num_button));
        owner.getVerifyButton.setTextColor(owner.activity.getResources().getColor(R.color.user_register_get_verify_num_button_color));
        owner.getVerifyButton.setBackgroundResource(R.drawable.user_register_get_verify_num_shape);
        owner.getVerifyButton.setEnabled(true);
        owner.countDownTimer.cancel();
    }
}
