/*
 * Click handler for the sign button of AliNoPwdSignDialog. It checks whether the Alipay app
 * package is installed. If it is, the sign request starts; if not, the dialog closes.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class AlipayCheckClickListener implements View.OnClickListener {
    final AliNoPwdSignDialog dialog;

    AlipayCheckClickListener(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When Alipay is installed, it reports event 303 and hides both content layouts so only
        // the progress bar shows. It also sets isGotoSign before requestSign, so the dialog is
        // already in its waiting state while the request runs.
        if (dialog.isPackageInstalled((Context) dialog.getActivity(), "com.eg.android.AlipayGphone")) {
            dialog.reportEvent("303");
            dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.signSuccessLayout.setVisibility(View.GONE);
            dialog.signLayout.setVisibility(View.GONE);
            dialog.isGotoSign = true;
            dialog.requestSign();
            return;
        }

        // When Alipay is missing, it reports event 304, shows a toast asking the user to install
        // Alipay, dismisses the dialog and reports a skip.
        dialog.reportEvent("304");
        Toast.makeText(dialog.getActivity(), "参加该活动需安装支付宝，请确认安装", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onSkipped();
        }
    }
}
