/*
 * Drives the resend countdown on ModifyPasswordFragment's verify-code button. Each tick writes a
 * waiting label and a disabled style, and records the time left in the fragment's remainingMillis.
 * When the timer finishes it restores the button's text, colour and background and sets
 * remainingMillis to -1. The fragment saves that value and passes it back to resumeCountDown.
 */
package com.garsarix.paysdk.ui.account;

import android.os.CountDownTimer;

import com.garsarix.paysdk.R;

/**
 * 修改密码处的倒计时计时器
 */
class ModifyPasswordCountDownTimer extends CountDownTimer {

    final ModifyPasswordFragment fragment;

    ModifyPasswordCountDownTimer(ModifyPasswordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label shows whole seconds minus one; for example, 45300 ms gives 45 - 1 = 44. A tick
        // with between 1000 and 1999 ms left keeps the previous label.
        if (millisUntilFinished / 1000 != 1) {
            String hint = fragment.activity.getString(R.string.user_register_count_down_timer_hint) +
                    (millisUntilFinished / 1000 - 1) + fragment.activity.getString(R.string.user_register_count_down_timer_unit);

            fragment.verifyCodeButton.setText(hint);
            fragment.verifyCodeButton.setBackgroundResource(R.drawable.user_register_get_verify_num_disable_shape);
            fragment.verifyCodeButton.setTextColor(fragment.activity.getResources()
                    .getColor(R.color.user_register_get_verify_num_button_disable));
        }

        fragment.remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // -1 tells the fragment's resumeCountDown that no countdown needs restarting.
        fragment.remainingMillis = -1;
        fragment.verifyCodeButton.setText(fragment.activity.getText(R.string.user_register_get_verify_num_button));
        fragment.verifyCodeButton.setTextColor(fragment.activity.getResources().getColor(R.color.user_register_get_verify_num_button_color));
        fragment.verifyCodeButton.setBackgroundResource(R.drawable.user_register_get_verify_num_shape);
        // Re-enables the button that resumeCountDown disabled before starting the timer.
        fragment.verifyCodeButton.setEnabled(true);
        fragment.countDownTimer.cancel();
    }

}
