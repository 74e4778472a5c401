package com.garsarix.paysdk.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

import com.garsarix.paysdk.databean.ImageTextMessage;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.dialog.MessageDialogFragment;
import com.garsarix.paysdk.ui.dialog.ProgressDialogFragment;

public class DialogHelper
{
    /**
     * One shared fragment is reused for every loading call, across activities.
     */
    public static ProgressDialogFragment loadingDialog = null;

    public synchronized static void showLoading(final FragmentActivity activity)
    {
        if (loadingDialog == null)
        {
            loadingDialog = new ProgressDialogFragment();
        }
        // An open dialog is dismissed first and replaced by a fresh fragment. If the fragment is
        // still added after that, showing it again would throw, so the call returns without
        // showing.
        if (loadingDialog.isShown())
        {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = new ProgressDialogFragment();
        }
        if (loadingDialog.isAdded())
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("message", "Loading...");
        bundle.putBoolean("isShow", true);
        loadingDialog.setArguments(bundle);
        loadingDialog.show(activity.getSupportFragmentManager(), "loading_dialog");
    }

    @SuppressWarnings("unused")
    public synchronized static void dismissLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public static void showMessageImage(UserModuleActivity activity, ImageTextMessage msg, int typeMessage)
    {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("message_content", msg.getContent());
        bundle.putInt("message_type", typeMessage);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "message_image");
    }

    /**
     * Places the cursor after the last character; an empty field gets position 0.
     */
    public static void moveCursorToEnd(EditText editView)
    {
        CharSequence text = editView.getText();
        if (text instanceof Spannable)
        {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
