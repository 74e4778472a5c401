/*
 * Runs the resend countdown for BindingEmailFragment's verify-code button. Each tick shows a
 * waiting label in the disabled style and copies the time left into the fragment's
 * remainingMillis. Finishing restores the button, re-enables it and writes -1 to remainingMillis.
 */
package com.garsarix.paysdk.ui.account;

import android.os.CountDownTimer;

import com.garsarix.paysdk.R;

/**
 * 验证码计时器
 */
class VerifyCodeCountDownTimer extends CountDownTimer {

    final BindingEmailFragment fragment;

    VerifyCodeCountDownTimer(BindingEmailFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label shows whole seconds minus one; for example, 10200 ms gives 10 - 1 = 9. A tick
        // with between 1000 and 1999 ms left keeps the previous label.
        if (millisUntilFinished / 1000 != 1) {
            String hint = fragment.activity.getString(R.string.user_register_count_down_timer_hint)
                    + (millisUntilFinished / 1000 - 1)
                    + fragment.activity.getString(R.string.user_register_count_down_timer_unit);

            fragment.verifyCodeButton.setText(hint);
            fragment.verifyCodeButton.setBackgroundResource(R.drawable.user_register_get_verify_num_disable_shape);
            fragment.verifyCodeButton.setTextColor(fragment.activity
                    .getResources().getColor(R.color.user_register_get_verify_num_button_disable));
        }

        fragment.remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // -1 marks that no countdown is pending for the fragment.
        fragment.remainingMillis = -1;
        fragment.verifyCodeButton.setText(fragment.activity
                .getText(R.string.user_register_get_verify_num_button));
        fragment.verifyCodeButton.setTextColor(fragment.activity.getResources()
                .getColor(R.color.user_register_get_verify_num_button_color));
        fragment.verifyCodeButton.setBackgroundResource(R.drawable.user_register_get_verify_num_shape);
        fragment.verifyCodeButton.setEnabled(true);

        fragment.countDownTimer.cancel();
    }

}
