/*
 * Shows QuickPayDialog as the whole content of an otherwise empty activity, passing the launching
 * intent's extras to the dialog as its arguments.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garsarix.paysdk.ui.dialog.QuickPayDialog;

public class QuickPayDialogActivity extends AppCompatActivity {

    private QuickPayDialog payDialog;

    private String savedValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start creates the dialog. After recreation the fragment manager restores
        // the one tagged pay_dialog, and showing another would add a duplicate.
        if (savedInstanceState == null) {
            showPayDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle savedPersistableState) {
        super.onSaveInstanceState(savedInstanceState, savedPersistableState);
        savedInstanceState.putString("onSave", savedValue);
    }

    private void showPayDialog() {
        payDialog = new QuickPayDialog();
        payDialog.setArguments(getIntent().getExtras());
        payDialog.show(getSupportFragmentManager(), "pay_dialog");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
