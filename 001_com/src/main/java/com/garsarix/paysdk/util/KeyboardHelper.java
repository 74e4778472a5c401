/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.garsarix.paysdk.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard in two ways. showSoftInput targets the field, and toggleSoftInput
        // then toggles the window's input state with SHOW_FORCED.
        inputMethodManager.showSoftInput(editText,
                InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the field's window token. A field not attached to a window has
        // no token to hide against.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                0);
    }

}
