/*
 * Shows the result of a star-coin exchange, reading the exchanged amount and the new balance from
 * the arguments and formatting both into the alert message. A single OK button closes it.
 * Dismissal and cancellation go to an optional DialogCallback along with the fragment tag.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.DialogCallback;

public class ExchangeSuccessDialogFragment extends AppCompatDialogFragment {
    private DialogCallback listener = null;
    private double exchangeMoney;
    private double balance;

    public void setListener(DialogCallback dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, both amounts stay 0.0. The keys read are "exchange_money" and
        // "money".
        if (args != null) {
            this.exchangeMoney = args.getDouble("exchange_money");
            this.balance = args.getDouble("money");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.message_exchange_success_dialog_title);
        // The doubles are concatenated with Java's default formatting and no rounding. For
        // example, 10 shows as "10.0" and a balance of 25.5 shows as "25.5".
        builder.setMessage("兑换星币：" + exchangeMoney + "星币\n当前余额：" + balance + "星币");
        builder.setPositiveButton(R.string.message_get_consume_voucher_success_dialog_ok, new ExchangeSuccessOkListener(this));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onConfirm(dialog, getTag());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(dialog, getTag());
        }
    }
}
