/*
 * Shows a bundled QR code image in a transparent, full-width dialog. The close icon dismisses it,
 * and a long press reports an event and saves the image. Saving runs off the UI thread:
 * SaveQrCodeThread calls createQrCodeStream, writes the file, calls notifyMediaScanner, and then
 * calls postSaveSuccessToast, which hops back to the main looper to show a toast and dismiss.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garsarix.paysdk.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class QrCodeDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the view is returned.
        setupWindow();
        final View root = inflater.inflate(R.layout.fragment_qrcode_dialog, container, false);
        ImageView closeImageView = (ImageView) root.findViewById(R.id.qrcode_dialog_close_iv);
        ImageView qrCodeImageView = (ImageView) root.findViewById(R.id.qrcode_dialoag_code_iv);
        closeImageView.setOnClickListener(new QrCodeCloseListener(this));
        qrCodeImageView.setOnLongClickListener(new QrCodeLongClickListener(this));
        return root;
    }


    private void setupWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final void saveQrCode() {
        new SaveQrCodeThread(this).start();
    }

    final InputStream createQrCodeStream() {
        // The drawable is decoded, re-encoded to PNG in memory and wrapped in a stream. The 100
        // quality setting has no effect on lossless PNG.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.qr_code);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    final void notifyMediaScanner(String path) {
        // The scan broadcast makes the new file visible to gallery apps.
        getActivity().sendBroadcast(new android.content.Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                android.net.Uri.fromFile(new File(path))));
    }

    final void postSaveSuccessToast(){
        // The caller runs on a worker thread, so the toast and dismiss are posted to the main
        // looper.
        new Handler(getActivity().getMainLooper()).post(new SaveSuccessRunnable(this));
    }
}
