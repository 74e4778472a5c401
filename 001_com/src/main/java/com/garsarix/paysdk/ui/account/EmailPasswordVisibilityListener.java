/*
 * Toggles the email screen's password field between plain and masked text when the show-password
 * checkbox changes.
 */
package com.garsarix.paysdk.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.garsarix.paysdk.util.DialogHelper;

class EmailPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RetrievePasswordEmailFragment fragment;

    EmailPasswordVisibilityListener(RetrievePasswordEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Reads the fragment's checkbox rather than the b argument.
        if (fragment.showPasswordCheckBox.isChecked()) {
            fragment.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {

            fragment.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can reset the cursor position, so the cursor is moved
        // back to the end of the text.
        DialogHelper.moveCursorToEnd(fragment.passwordEdit);
    }
}
