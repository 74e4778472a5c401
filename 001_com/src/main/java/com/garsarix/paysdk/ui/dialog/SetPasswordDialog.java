/*
 * Dialog that asks the signed-in user to set a password, showing their login name and a password
 * field. The level argument picks the request code and, for level 5, a different title. The close
 * icon reports that code back to the host through ActionCallback, and further setup is posted to
 * run after the dialog is built.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.enter.UserState;

public class SetPasswordDialog extends AppCompatDialogFragment {


    private int level;
    ActionCallback listener;
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ActionCallback; otherwise attaching throws a
        // RuntimeException.
        if (activity instanceof ActionCallback) {
            listener = (ActionCallback) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        // Without arguments, level stays 0 and the default request code is used.
        if (arguments != null) {
            level = arguments.getInt("level");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_set_password, null);
        TextView loginName = (TextView) contentView.findViewById(R.id.dialog_set_password_login_name_tv);
        // Requires a signed-in user: UserState.getUserInfo() must return non-null here.
        loginName.setText(UserState.getUserInfo().getLoginName());
        int requestCode;
        // Level 5 maps to request code 6029 with the dialog_third_account_set_password_title text;
        // every other level maps to 6028 and keeps the layout's title.
        if (level == 5) {
            requestCode = 6029;
            TextView titleTV = (TextView) contentView.findViewById(R.id.dialog_set_password_title_tv);
            titleTV.setText(activity.getString(R.string.dialog_third_account_set_password_title));
        } else {
            requestCode = 6028;
        }
        EditText editText = (EditText) contentView.findViewById(R.id.dialog_set_password_et);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.dialog_test_positive_button_text, new SetPasswordPositiveListener(this));
        final AlertDialog dialog = builder.create();
        ((ImageView) contentView.findViewById(R.id.dialog_close)).setOnClickListener(new SetPasswordCloseListener(this, editText, requestCode));
        // Posted to the content view's queue, so it runs later on the UI thread, after the
        // AlertDialog has been created and returned.
        contentView.post(new PasswordSubmitInit(this, dialog, editText, requestCode));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
