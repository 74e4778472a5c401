/*
 * Shows help text from the "text_info" argument in a custom layout that has its own close icon,
 * and sizes the window to a share of the screen. The activity saved in onAttach is used both to
 * inflate the layout and to measure the display, so onCreateDialog and onResume depend on onAttach
 * having run first. Sizing is redone each time the fragment resumes, after its dialog exists.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;

public class HelpInfoDialogFragment extends AppCompatDialogFragment {
    private Activity activity;
    private String text;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The null check means a null argument keeps any activity saved earlier instead of
        // clearing it.
        if (activity != null) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.text = args.getString("text_info");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustWindow(getDialog());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.fragment_help_info, null);
        builder.setView(layout);
        ImageView closeIv = (ImageView) layout.findViewById(R.id.help_info_dialog_close_iv);
        TextView infoTv = (TextView) layout.findViewById(R.id.text_info);
       // The text is null when no arguments were set, which leaves the TextView empty.
       infoTv.setText(this.text);

        AlertDialog dialog = builder.create();

        closeIv.setOnClickListener(new HelpInfoCloseListener(this));
        return dialog;
    }

    // Sizes the dialog relative to the screen, depending on orientation.
    @SuppressWarnings("deprecation")
    private void adjustWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        int lp_height;
        int lp_width;
        // A result of 1 gives 90% of the width and 60% of the height, so a 1080 x 1920 display
        // yields a 972 x 1152 window. Any other value swaps the shares, so a 1920 x 1080 display
        // yields 1152 x 972.
        if (UiHelper.getInstance().getScreenOrientation(activity) == 1) {
            lp_height = (int) (height * 0.6);
            lp_width = (int) (width * 0.9);
        } else {
            lp_height = (int) (height * 0.9);
            lp_width = (int) (width * 0.6);
        }
        window.setLayout(lp_width, lp_height);
        window.setGravity(Gravity.CENTER);
    }
}
