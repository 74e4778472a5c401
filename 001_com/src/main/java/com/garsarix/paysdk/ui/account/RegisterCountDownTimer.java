/*
 * Drives the countdown label on RegisterFragment's verify-code button and copies the remaining
 * time into the fragment's millis after each tick, so the fragment can save it and resume later.
 * When it finishes it writes -1 back, the value the fragment reads as no countdown running. It
 * also restores the button's normal text, colour, background and enabled state.
 */
package com.garsarix.paysdk.ui.account;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.garsarix.paysdk.R;

class RegisterCountDownTimer extends CountDownTimer {
    final RegisterFragment owner;

    RegisterCountDownTimer(RegisterFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds minus one: 59,400 ms left gives 59 - 1 = 58. At a quotient of 1
        // (1000 to 1999 ms) the label is left unchanged, so the last number displayed is 1.
        if (millisUntilFinished / 1000 != 1) {
            owner.getVerifyCodeButton.setText(owner.activity.getString(R.string.user_register_count_down_timer_hint) + ((millisUntilFinished / 1000) - 1) + owner.activity.getString(R.string.user_register_count_down_timer_unit));

            // show the button in its disabled style
            owner.getVerifyCodeButton.setBackgroundResource(R.drawable.user_register_get_verify_num_disable_shape);
            owner.getVerifyCodeButton.setTextColor(ContextCompat.getColor(owner.activity, R.color.user_register_get_verify_num_button_disable));
        }
        // Stored on every tick, including the ones that skip the label, so saveState persists the
        // latest remaining time.
        owner.millis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // Reset first so a state save after this point does not restart the countdown.
        owner.millis = -1;
        owner.getVerifyCodeButton.setText(owner.activity.getText(R.string.user_register_get_verify_num_button));
        owner.getVerifyCodeButton.setTextColor(ContextCompat.getColor(owner.activity, R.color.user_register_get_verify_num_button_color));
        owner.getVerifyCodeButton.setBackgroundResource(R.drawable.user_register_get_verify_num_shape);
        // Whoever starts the timer disables the button; this is where it becomes clickable again.
        owner.getVerifyCodeButton.setEnabled(true);
    }
}
