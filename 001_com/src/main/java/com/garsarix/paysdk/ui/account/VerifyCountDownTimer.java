/*
 * Drives the phone fragment's code button during a countdown. Each tick shows the remaining
 * seconds in the disabled style and records the remaining milliseconds on the fragment for state
 * saving. When the countdown finishes, the field is reset to -1 and the button gets back its
 * enabled text, color and background.
 */
package com.garsarix.paysdk.ui.account;

import android.os.CountDownTimer;

import com.garsarix.paysdk.R;

class VerifyCountDownTimer extends CountDownTimer {

    final BindPhoneFragment owner;

    VerifyCountDownTimer(BindPhoneFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds minus one: 45300 ms left displays 44. When the whole seconds equal
        // 1, the label is left as it was.
        if (millisUntilFinished / 1000L != 1) {
            owner.verifyButton.setText(owner.activity.getString(R.string.user_register_count_down_timer_hint)
                    + (millisUntilFinished / 1000L - 1) + owner.activity.getString(R.string.user_register_count_down_timer_unit));
            owner.verifyButton.setBackgroundResource(R.drawable.user_register_get_verify_num_disable_shape);
            owner.verifyButton.setTextColor(owner.activity.getResources().getColor(R.color.user_register_get_verify_num_button_disable));
        }
        // Recorded on every tick, including the one that skips the label, so a recreated fragment
        // resumes close to the real remaining time.
        owner.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // -1 tells resumeCountdown that there is nothing to resume.
        owner.millisUntilFinished = -1;
        owner.verifyButton.setText(owner.activity.getText(R.string.user_register_get_verify_num_button));
        owner.verifyButton.setTextColor(owner.activity.getResources().getColor(R.color.user_register_get_verify_num_button_color));
        owner.verifyButton.setBackgroundResource(R.drawable.user_register_get_verify_num_shape);
        owner.verifyButton.setEnabled(true);
        owner.countDownTimer.cancel();
    }

}
