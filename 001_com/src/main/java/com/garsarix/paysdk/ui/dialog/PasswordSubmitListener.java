/*
 * On each positive-button click, validates the trimmed password from the input field. An invalid
 * password shows a long toast and leaves the dialog open. A valid one hides the keyboard and
 * passes payType and the password to the owner's listener.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.PasswordValidator;
import com.garsarix.paysdk.util.Utils;

class PasswordSubmitListener implements View.OnClickListener {
    final PasswordSubmitInit binding;

    PasswordSubmitListener(PasswordSubmitInit binding) {
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // Because of the trim, leading and trailing spaces never reach the validator or the
        // listener.
        String password = binding.passwordInput.getText().toString().trim();

        if (!PasswordValidator.isValidPassword(password)) {
            Toast.makeText(
                    binding.owner.activity,
                    binding.owner.activity.getText(R.string.user_register_password_illegal_hint),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        Utils.hideSoftInputForView(binding.passwordInput);
        binding.owner.listener.onResult(binding.payType, password);
    }
}
