/*
 * Shows a non-cancelable, untitled dialog holding one clickable image, whose URL, placeholder and
 * size depend on screen orientation. newInstance packs the content and message type into the
 * arguments bundle, and onCreate reads them back, because a fragment's arguments survive
 * re-creation. onCreateView inflates the layout, loads the image, and wires the close icon to
 * CloseClickListener and the image to DialogDismissClickListener. Those listeners read listener
 * and messageType directly, so setListener must be called before a click reaches
 * CloseClickListener.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.net.request.ImageLoaderManager;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.Utils;

public class MessageDialogFragment extends DialogFragment {
    private Activity activity;
    /**
     * Package-private so the click listeners in this package can read the type and callback.
     */
    int messageType;
    ImageTextDialogCallback listener;
    ImageTextMessageContent content;

    public static MessageDialogFragment newInstance(ImageTextMessageContent content, int messageType) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putParcelable("message_content", content);
        args.putInt("message_type", messageType);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ImageTextDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle args) {
        super.onCreate(args);
        activity = getActivity();

        if (getArguments() != null) {
            content = getArguments().getParcelable("message_content");
            messageType = getArguments().getInt("message_type");
        }

        // setStyle has to run before the fragment builds its Dialog, which is why it is called
        // here and not in onCreateView.
        setupDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated image and close icon visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View rootView = inflater.inflate(R.layout.login_image_layout, container, false);
        ImageView closeButton = (ImageView) rootView.findViewById(R.id.message_dialog_close_iv);
        ImageView contentImage = (ImageView) rootView.findViewById(R.id.message_dialog_content_iv);

        loadContentImage(contentImage);

        closeButton.setOnClickListener(new CloseClickListener(this));
        contentImage.setOnClickListener(new DialogDismissClickListener(this));

        // Reuses the close icon's existing RelativeLayout params and aligns its right edge with
        // the content image's right edge.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_TOP, R.id.message_dialog_close_iv);
        rlp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.message_dialog_content_iv);
        closeButton.setLayoutParams(rlp);

        return rootView;
    }

    private void setupDialog() {
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, 16973934);
    }

    private void loadContentImage(ImageView contentImage) {
        String url;
        int placeholder;
        int width;
        int height;
        // Portrait and landscape use different images and sizes
        if (UiHelper.getInstance().getScreenOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
            url = content.getPortraitImageUrl();
            placeholder = R.drawable.message_dialog_image_320x480;
            // Portrait passes the fraction 4/5 to both width and height helpers, while landscape
            // passes 7/10 to the width helper and to its inverse variant for height.
            width = Utils.scaleWidth(activity, 4, 5);
            height = Utils.scaleHeight(activity, 4, 5);
        } else {
            url = content.getLandscapeImageUrl();
            // The same placeholder is used as both the loading and the error image, and its shape
            // matches the orientation.
            placeholder = R.drawable.message_dialog_image_480x320;
            width = Utils.scaleWidth(activity, 7, 10);
            height = Utils.scaleWidthInverse(activity, 7, 10);
        }

        // Fresh params replace the layout's own, which fixes the image size before loading starts.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
        contentImage.setLayoutParams(rlp);
        ImageLoaderManager.getInstance().display(activity, contentImage, url, placeholder, placeholder);
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Shows the dialog under a fixed tag, so the FragmentManager can find this instance by
        // that tag.
        show(fragmentManager, "MessageDialogFragment");
    }
}
