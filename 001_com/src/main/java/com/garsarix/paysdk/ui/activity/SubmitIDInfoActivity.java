/*
 * Collects a real name and an ID card number, checks both locally, and only then sends them with
 * the user's identifier in one request. onCreate builds the toolbar and hands the back button and
 * the submit button to listener objects that receive this activity. handleKickout runs the checks
 * in a fixed order and stops at the first failure with a toast. The skip menu item is shown only
 * when the launching intent asked for it. Choosing it finishes this screen and broadcasts a close
 * action.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.caller.FloatManager;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.InvoiceParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.ui.base.BaseActivity;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.UiHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实名认证，提交姓名和身份证号。
 */
public class SubmitIDInfoActivity extends BaseActivity {

    private EditText nameEditText;
    private EditText idCardEditText;
    private boolean showSkip;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Orientation is fixed from the helper's value: 1 locks portrait, 0 locks landscape, and
        // any other value sets nothing, so the system default still applies.
        if (UiHelper.getInstance().getScreenOrientation(this) == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (UiHelper.getInstance().getScreenOrientation(this) == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_submitidinfo);
        registerFinishReceiver();
        Toolbar toolbar = (Toolbar) findViewById(R.id.submit_info_toolbar);
        toolbar.setTitle(R.string.real_name_authentication);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new SubmitIdInfoCloseListener(this));
        nameEditText = (EditText) findViewById(R.id.et_haima_certification_name);
        idCardEditText = (EditText) findViewById(R.id.et_haima_certification_id_card_no);
        findViewById(R.id.bt_certify_submit).setOnClickListener(new SubmitIDInfoClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatManager.getInstance().hide();
    }

    /**
     * Only reads the KEY_SHOW_SKIP extra. Without that extra, showSkip keeps its false default and
     * the skip item stays hidden.
     */
    private void registerFinishReceiver() {
        if (getIntent().hasExtra("KEY_SHOW_SKIP")) {
            showSkip = getIntent().getBooleanExtra("KEY_SHOW_SKIP", false);
        }
    }

    /**
     * Checks run in this order: name empty, name format, number empty, length, number format, so
     * the user sees one message at a time. Both inputs are trimmed first, so leading or trailing
     * spaces never fail a check.
     */
    final void handleKickout() {
        String authName = nameEditText.getText().toString().trim();
        String authNum = idCardEditText.getText().toString().trim();
        if (TextUtils.isEmpty(authName)) {
            UiHelper.showLongToastText(this, getString(R.string.haima_input_auth_name));
            return;
        }
        if (!checkName(authName)) {
            UiHelper.showLongToastText(this, getString(R.string.haima_auth_name_wrong));
            return;
        }
        if (TextUtils.isEmpty(authNum)) {
            UiHelper.showLongToastText(this, getString(R.string.haima_input_auth_id_card_no));
            return;
        }
        // Only 15 or 18 characters reach the pattern check; for example, a 17-digit entry fails
        // here with the same message as a format failure.
        if (!(authNum.length() == 18 || authNum.length() == 15)) {
            UiHelper.showLongToastText(this, getString(R.string.haima_auth_id_card_num_wrong));
            return;
        }
        if (!checkIdCardNo(authNum)) {
            UiHelper.showLongToastText(this, getString(R.string.haima_auth_id_card_num_wrong));
            return;
        }
        // The loading dialog appears only after every check passes. The request has type 0 and
        // puts the user's identifier in the title field, the name in the email field and the
        // number in the content field.
        DialogHelper.showLoading(this);
        InvoiceParam param = new InvoiceParam();
        param.setInvoiceType(0);
        param.setInvoiceTitle(UserState.getUserInfo().getCpidOrId());
        param.setInvoiceEmail(authName);
        param.setInvoiceContent(authNum);
        RequestDispatcher.getInstance().sendRequest(this, param, new SubmitIDInfoAuthCallback(this),
                kickoutDispatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The user state is marked initialized before the screen closes. Returning false leaves
        // the item unconsumed.
        if (item.getItemId() == R.id.action_jump) {
            UserState.setInitialized(true);
            finishAndJump();
        }
        return false;
    }

    private void finishAndJump() {
        finish();
        // The broadcast lets any receiver registered for ACTION_CLOSE close its own screen too.
        sendBroadcast(new Intent("ACTION_CLOSE"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_real_name_auth, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_jump);
        // Evaluated each time the menu is prepared, using the flag read in onCreate.
        item.setVisible(showSkip);
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean checkName(String authName) {
        // The whole name must be all ASCII letters or all characters from U+4E00 to U+9FA5. Mixing
        // the two, or an inner space, fails: "Li" passes, "Li Wei" does not.
        String rex = "^[A-Za-z]+$|^[\\u4E00-\\u9FA5]+$";
        return matchPattern(rex, authName);
    }

    private boolean checkIdCardNo(String authNum) {
        // The first alternative is 15 digits: a non-zero digit, seven digits, a month 01 to 12, a
        // two-digit day up to 31, then three digits. The second is 18 characters: a non-zero
        // digit, five digits, a four-digit year starting 1 to 9, month, day, then four digits or
        // three digits followed by X or x.
        String nc_rex = "^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|" + "(^[1-9]\\d{5}[1-9]\\d{3}" +
                "((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}" +
                "[Xx])$)$";
        return matchPattern(nc_rex, authNum);
    }

    private boolean matchPattern(String regex, String str) {
        // The pattern is compiled on every call, and matches() must cover the whole input rather
        // than find a substring.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
