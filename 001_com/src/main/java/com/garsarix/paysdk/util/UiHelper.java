/*
 * Groups small UI actions for the payment screens: toasts, cursor and text handling for input
 * fields, an inflated security-level notice, a dropdown list popup anchored to a view, and two
 * dialog launchers. Callers reach the instance methods through getInstance, which returns the one
 * object held by InstanceHolder. The toast helpers are static and need no instance. The message
 * dialog path first reports the message as read, then shows the dialog in the parent fragment's
 * child manager. A screen orientation value is kept in shared preferences under one key that the
 * getter and setter both use.
 */
package com.garsarix.paysdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.HistoryUserInfoAdapter;
import com.garsarix.paysdk.databean.ImageTextMessage;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.e.account.MessageReadNotifier;
import com.garsarix.paysdk.ui.dialog.ImageTextDialogCallback;
import com.garsarix.paysdk.ui.dialog.MessageDialogFragment;
import com.garsarix.paysdk.ui.dialog.QrCodeDialogFragment;

public class UiHelper {

    /**
     * Package-private, so code outside this package obtains the object through getInstance.
     */
    UiHelper() {
    }

    /**
     * Every call returns the same object, created the first time InstanceHolder is touched.
     */
    public static UiHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Resolves the string resource first, then shows it as a short toast; showLongToast does the
     * same with the long duration.
     */
    public static void showToast(Context context, int resId) {
        showToastText(context, context.getString(resId));
    }

    public static void showLongToast(Context context, int resId) {
        showLongToastText(context, context.getString(resId));
    }

    public static void showToastText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public void moveCursorToEnd(EditText editText) {
        // The cursor goes to the full text length, after any trailing spaces.
        editText.setSelection(editText.getText().length());
    }

    public String getTrimmedText(EditText et) {
        // Leading and trailing whitespace is removed, so input of only spaces gives an empty
        // string.
        return et.getText().toString().trim();
    }

    public View createSecurityLevelView(Context context, int level) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_security_alert, null);//加载自定义的布局文件
        //设置大概提示信息
        TextView securityTextView = (TextView) layout.findViewById(R.id.dialog_security_level_tv);
        // Levels 0, 1 and 2 append a bold colored label to the heading text; any other level
        // leaves only the heading.
        String text = Utils.getStringById(context, R.string.dialog_security_title_head_text);
        switch (level) {
            case 0:
                text += "<strong><font color='#e81b1b'>低</font></strong>";
                break;
            case 1:
                text += "<strong><font color='#e87c1b'>中</font></strong>";
                break;
            case 2:
                text += "<strong><font color='#53b01a'>高</font></strong>";
                break;
            default:
                break;
        }
        // Html.fromHtml turns the appended tags into bold, colored spans.
        securityTextView.setText(Html.fromHtml(text));

        return layout;
    }

    public PopupWindow showPopupList(Activity activity, View targetView, HistoryUserInfoAdapter adapter) {
        ListView listView = new ListView(activity);
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        listView.setDividerHeight(2);
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(activity, R.color.user_register_divide_line_color));
        listView.setDivider(drawable);//分割线
        listView.setAdapter(adapter);
        // The popup takes the anchor's measured width, so the anchor must already have been
        // measured, or the width is zero.
        PopupWindow popWindow = new PopupWindow(listView, targetView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        Drawable background = ContextCompat.getDrawable(activity, R.drawable.popup_background_shape);
        popWindow.setBackgroundDrawable(background);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A background set together with outside-touchable and focusable lets a tap outside or the
        // back key dismiss the popup.
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.update();
        popWindow.showAsDropDown(targetView);
        // Returned so the caller can dismiss it later.
        return popWindow;
    }

    public void showQrCodeDialog(FragmentActivity activity) {
        // A fresh fragment on every call, shown under the same tag.
        new QrCodeDialogFragment().show(activity.getSupportFragmentManager(), "qrcode dialog");
    }

    public void showPaymentDialog(Fragment parent, ImageTextMessage messageItem, int index, FilterChain filterChain,
                                  ImageTextDialogCallback callback) {

        // The read notification goes out before the dialog is created, using the parent's hosting
        // activity.
        MessageReadNotifier.getInstance().notifyMessageRead(parent.getActivity(), messageItem.getContent(), index, filterChain);

        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(messageItem.getContent(), index);
        messageDialogFragment.showDialog(parent.getChildFragmentManager());
        messageDialogFragment.setListener(callback);
    }

    /**
     * Returns 0 when no orientation has been stored yet.
     */
    public int getScreenOrientation(Context context) {
        return SharedPrefs.getInt(context, "Screen_Orientation", 0);
    }

    public void setScreenOrientation(Context context, int orientation) {
        SharedPrefs.putInt(context, "Screen_Orientation", orientation);
    }
}
