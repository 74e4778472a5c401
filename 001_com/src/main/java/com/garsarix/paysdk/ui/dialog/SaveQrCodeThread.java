/*
 * Worker thread that writes the QR image as hm_qr_code.png in a "photo" folder on external
 * storage. It first ensures the folder and file exist, then triggers a media scan and the success
 * toast. No exception is caught here.
 */
package com.garsarix.paysdk.ui.dialog;

import android.os.Environment;

import com.garsarix.paysdk.util.FileUtil;

import java.io.File;
import java.io.InputStream;

class SaveQrCodeThread extends Thread {
    final QrCodeDialogFragment dialog;

    SaveQrCodeThread(QrCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String saveUrlFolder = Environment.getExternalStorageDirectory() + File.separator + "photo";
        FileUtil.getInstance().ensureDirectory(saveUrlFolder);
        String path = saveUrlFolder + File.separator + "hm_qr_code.png";
        FileUtil.getInstance().createFileIfAbsent(path);
        //create a stream object of the resource file
        InputStream qrCodeInputStream = dialog.createQrCodeStream();
        FileUtil.getInstance().writeStreamToFile(path, qrCodeInputStream);
        dialog.notifyMediaScanner(path);
        dialog.postSaveSuccessToast();
    }
}
