package com.garsarix.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.garsarix.paysdk.callback.DialogCallback;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.ImageTextMessage;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.InitData;
import com.garsarix.paysdk.databean.UpdateInfo;
import com.garsarix.paysdk.enter.LogUtil;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.RequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.apiparams.CounterParam;
import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.util.AppLauncher;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * Manager for initialization process, including version update check and message display.
 */
public class InitManager implements DialogCallback, TextCallback {

    /**
     * Initialization result message.
     */
    static final int INIT_SUCCEED_MESSAGE = 5001;
    /**
     * Both codes are Message.what values posted by sendResultMessage and routed by
     * InitMessageHandler to onInitSucceeded or onInitFailed.
     */
    static final int INIT_FAIL_MESSAGE = 5002;
    /**
     * Request code of the initialization request.
     */
    private static final int REQUEST_INIT = 6018;

    /**
     * Set only by configure(); every dialog, toast and request uses it, so configure() must run
     * before start().
     */
    Activity activity;
    /**
     * The screen orientation.
     */
    public int orientation = -2;
    /**
     * Null until start() calls createHandler(); sendResultMessage depends on it.
     */
    private Handler handler;
    /**
     * Whether the initialization succeeded.
     */
    boolean initSuccess;
    /**
     * Whether showing the progress dialog.
     */
    public boolean progressShowing = false;
    /**
     * Dialog for progress indicator.
     */
    AlertDialog progressDialog;
    /**
     * Whether showing the update dialog.
     */
    boolean updateDialogShowing = false;
    /**
     * Dialog for app version update.
     */
    private AlertDialog updateDialog;
    /**
     * Whether showing the message dialog.
     */
    boolean messageDialogShowing = false;
    /**
     * Dialog for message/notification display.
     */
    AlertDialog messageDialog;
    /**
     * Update type for this update. Determines whether it is a forced update.
     * 0 is not forced, 1 is forced.
     */
    private int updateType = 0;
    /**
     * When true, the update dialog is shown after both success and failure, and the request
     * carries count 1.
     */
    private boolean testMode;
    /**
     * Read only on failure: 2 skips the dialog and reports failure; any other value becomes the
     * update type, so 0 adds a cancel button.
     */
    private int mode;
    /**
     * The update info received on success.
     */
    private UpdateInfo updateInfo;
    /**
     * Package name for this app.
     */
    private String packageName;
    /**
     * The update target URL for this app.
     */
    private String downloadUrl;
    /**
     * Whether the app is installed on this device.
     */
    private boolean appInstalled;
    /**
     * Error info for initialization error.
     */
    private ErrorInfoBean errorInfo;
    /**
     * Which button was clicked.
     */
    private int clickWhich = 0;
    /**
     * List of messages received on success.
     */
    private List imageMessages;
    /**
     * Current message shown.
     */
    ImageTextMessage currentMessage;

    /**
     * The single instance lives in InitManagerHolder, so every caller shares the same state.
     */
    public static InitManager getInstance() {
        return InitManagerHolder.instance;
    }

    /**
     * Configure the manager for init.
     *
     * @param orientation The app screen orientation.
     * @param testMode    Whether the game is in test mode.
     *                    If testMode is true, force an update dialog will always display.
     *                    If this class is used in published app, testMode should be false.
     * @param mode        The init mode for the activity.
     */
    public void configure(Activity activity, int orientation, boolean testMode, int mode) {
        this.activity = activity;
        this.orientation = orientation;
        this.testMode = testMode;
        this.mode = mode;
    }

    /**
     * Configure the manager for init.
     *
     * @param testMode Whether the game is in test mode.
     *                 If testMode is true, force an update dialog will always display.
     *                 If this class is used in published app, testMode should be false.
     * @param mode     The init mode for the activity.
     */
    public void configure(Activity activity, boolean testMode, int mode) {
        // This overload leaves orientation as it was, initially -2, which resizeDialog and
        // loadMessageImage treat as landscape.
        this.activity = activity;
        this.testMode = testMode;
        this.mode = mode;
    }

    /**
     * Start the initialization process.
     */
    public void start() {
        // Nothing is requested unless UserState.isLoginInProgress() is true; otherwise only a hint
        // toast is shown.
        if (!UserState.isLoginInProgress()) {
            Toast.makeText(activity, activity.getString(R.string.not_init_hint), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The handler must exist before the request goes out, because both request callbacks post
        // through it.
        createHandler();
        requestInitialization();
    }

    /**
     * Start initialization request.
     */
    private void requestInitialization() {
        // Show a progress indicator.
        showProgressDialog();
        // The count field carries the test flag: 1 in test mode, 0 otherwise.
        CounterParam para = new CounterParam();
        // Pass the test mode flag with the request.
        para.setCount(testMode ? 1 : 0);
        // Log the start of the initialization request.
        LogUtil.i("请求初始化接口开始");
        // Results arrive in onSuccess/onFailure and are forwarded through the handler to the main
        // thread.
        RequestDispatcher.getInstance().sendRequest(activity, para, this, null);
    }

    /**
     * Show the progress indicator.
     */
    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_layout, null);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only InitMessageHandler dismisses it when a result arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressShowing = true;
    }

    /**
     * Create the handler object.
     */
    private void createHandler() {
        // Bound to the main looper so result handling can show dialogs.
        handler = new InitMessageHandler(this, activity.getMainLooper());
    }

    /**
     * msg.obj is an ApiResult, either a non-1000 server reply or one built in onFailure from a
     * network error.
     */
    void onInitFailed(Message msg) {
        ApiResult result = (ApiResult) msg.obj;
        switch (msg.arg1) {
            case REQUEST_INIT:
                initSuccess = false;
                // 初始化失败请重试
                Toast.makeText(activity, activity.getString(R.string.init_check_update_fail),
                        Toast.LENGTH_SHORT).show();
                // 设置错误信息
                errorInfo = new ErrorInfoBean();
                // Kept for notifyUpdateFail when the failure is reported.
                errorInfo.setStateCode(result.getCode());
                errorInfo.setErrorMessage(result.getMessage());
                // 判断是否test模式 是test 那么一直弹出更新框
                // 判断是否检查更新
                if (testMode) {
                    // 弹出更新框
                    showUpdateDialog(updateType);
                    // Test mode returns before the mode check and uses the current updateType,
                    // which is 0 unless an earlier success set it.
                    return;
                }
                // Any mode other than 2 is copied into updateType, so the dialog is optional for 0
                // and forced otherwise.
                if (mode != 2) {
                    updateType = mode;
                    // 弹出更新框
                    showUpdateDialog(updateType);
                } else {
                    // 回调未更新
                    notifyResult(initSuccess);
                }
                break;
        }
    }

    /**
     * A null InitData returns here with no dialog and no result callback; the progress dialog is
     * already gone.
     */
    void onInitSucceeded(Message msg) {
        switch (msg.arg1) {
            case REQUEST_INIT:
                InitData result = (InitData) msg.obj;
                if (result == null) {
                    return;
                }
                // 设置更新类型
                updateType = result.getForcedUp();
                // 取出另更新信息
                updateInfo = result.getAndroidUpdateInfo();
                // 获取包名
                packageName = updateInfo.getPackageName();
                // 获取下载地址
                downloadUrl = updateInfo.getDownloadUrl();
                // 取出消息列表
                imageMessages = result.getMessages();
                // 取出CPAPI相关配置
                UserState.setOrderList(result.getThirdLoginTypes());
                // Stored before proceedAfterInit so these values are set before any result
                // callback fires.
                UserState.setUserToken(result.getUserCustomService());
                UserState.setSessionId(result.getPayCustomService());
                UserState.setRetryCount(result.getCertifiedRule());
                UserState.setVerified(result.isNeedSecondCertified());
                // 在初始化成功后继续
                proceedAfterInit();
                break;
        }
    }

    /**
     * Proceed after initialization done with update info.
     */
    private void proceedAfterInit() {
        // Set initialization to be successful.
        initSuccess = true;

        // 判断是否检查更新
        if (!testMode) {
            // On true, appInstalled is set and is later passed as the first argument of
            // notifyUpdateSuccess.
            if (AppLauncher.isVersionBelow(activity, packageName)) {
                appInstalled = true;
                // 弹出更新框
                showUpdateDialog(updateType);
            } else {
                appInstalled = false;
                // 显示消息
                showMessageOrNotify();
            }
        } else {
            // 弹出更新框
            showUpdateDialog(updateType);
        }
    }

    /**
     * Notify {@link PayCallbacks} of init result.
     *
     * @param success Whether the initialization result is successful.
     */
    private void notifyResult(boolean success) {
        // Success reports appInstalled and whether updateType is nonzero; failure reports
        // errorInfo from onInitFailed.
        if (success) {
            // 更新回调接口
            PayCallbacks.getInstance()
                    .notifyUpdateSuccess(appInstalled, updateType != 0);
        } else {
            // 更新回调接口
            PayCallbacks.getInstance().notifyUpdateFail(errorInfo);
        }
    }

    /**
     * Show the update dialog.
     */
    private void showUpdateDialog(int type) {
        // FeatureFlags.isTestMode() gates only logging and is separate from the testMode field.
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("InitSDK", "popupCheckUpdateDialog()");
        }
        // 配置弹窗
        buildUpdateDialog(type);
    }

    /**
     * Configure the update dialog based on mode and initSuccess.
     *
     * @param type The update type. 0 is not forced, 1 is forced.
     */
    private void buildUpdateDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 设置标题
        builder.setTitle(R.string.check_update_title);
        String message;
        String button;
        // 按照回调设置信息
        if (this.initSuccess) {
            // 初始化成功
            if (type == 0) {
                // 非强制更新
                message = activity.getString(R.string.check_update_dialog_message);
                button = activity.getString(R.string.check_update_dialog_button_ok);
            } else {
                // A nonzero type gets the forced-update message and button text.
                message = activity.getString(R.string.check_update_dialog_message1);
                button = activity.getString(R.string.check_update_force_update_certain);
            }
        } else {
            // 初始化失败
            message = activity.getString(R.string.check_update_dialog_fail_message);
            // After a failure the positive button means retry: openUpdateTarget calls
            // requestInitialization again.
            button = activity.getString(R.string.check_update_dialog_fail_retry);
        }
        // test模式
        if (testMode) {
            // Test mode replaces only the message; the button text chosen above stays.
            if (type == 0) {
                // 非强制更新
                message = activity.getString(R.string.check_update_test_update_message);
            } else {
                // 强制更新
                message = activity.getString(R.string.check_update_test_force_update_message);
            }
        }
        builder.setMessage(message);
        // Only an optional update gets a cancel button, so a forced dialog can be left only
        // through the positive button.
        if (type == 0) {
            // 添加取消按钮
            builder.setNegativeButton(R.string.check_update_dialog_button_cancel, new UpdateCancelListener(this));
        }
        // The listener keeps the type so its statistics event can tell optional from forced.
        builder.setPositiveButton(button, new UpdateConfirmListener(this, type));
        updateDialog = builder.create();
        // Force the update not to be dismissed.
        updateDialog.setCancelable(false);
        updateDialog.show();
        updateDialogShowing = true;
    }

    /**
     * Show the message dialog for the message in the middle of the list. If no message, notify
     * user of the init result.
     */
    private void showMessageOrNotify() {
        // Null or empty list: the result is reported right away with no dialog.
        if (imageMessages == null || imageMessages.isEmpty()) {
            // Nothing to show, notify init result.
            notifyResult(initSuccess);
            return;
        }
        // Show the message in the middle of the list.
        int index = (int) Math.floor(imageMessages.size() / 2);
        // size() / 2 is integer division, so the floor changes nothing: 4 messages give index 2, 5
        // give 2, 1 gives 0.
        currentMessage = (ImageTextMessage) imageMessages.get(index);
        // Check this message type.
        if (currentMessage.getType() == 1) {
            // Only type 1 gets a dialog; its close and content listeners report the result.
            showImageMessageDialog();
            // 上传查看记录
            reportMessageRead(currentMessage.getContent(), currentMessage.getType());
        } else {
            // No dialog for other types, so the result is reported here.
            notifyResult(initSuccess);
        }
    }

    /**
     * Show the image message.
     */
    private void showImageMessageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.Paysdk_AppTheme_NoActionBar);
        // 创建视图
        View imageLayout = activity.getLayoutInflater().inflate(R.layout.image_layout, null);
        builder.setView(imageLayout);
        // 关闭按钮
        ImageView closeBtn = (ImageView) imageLayout
                .findViewById(R.id.message_dialog_close_iv);
        // 图片
        ImageView messageImage = (ImageView) imageLayout
                .findViewById(R.id.message_dialog_content_iv);
        // A placeholder is set at once; the downloaded image replaces it later.
        loadMessageImage(currentMessage.getContent(), messageImage);
        messageDialog = builder.create();
        // Must come before show(), because the window feature has to be requested before the
        // content is installed.
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置背景
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable: only the close button or a tap on the image dismisses it.
        messageDialog.setCancelable(false);
        // 关闭点击监听器
        closeBtn.setOnClickListener(new MessageCloseListener(this));
        // 内容点击监听器
        messageImage.setOnClickListener(new MessageContentClickListener(this));
        // Sizing comes after show() so it is not replaced by the layout set up on first show.
        messageDialog.show();
        // 重置弹窗大小
        resizeDialog(messageDialog);
        messageDialogShowing = true;

        // report statistics
        ImageTextMessageContent content = currentMessage.getContent();
        // The last argument joins the message's type and id with a comma: type 1 and id 34 give "1,34".
        StatisticsReporter.reportEvent(activity,
                "6",
                "101",
                currentMessage.getType()
                        + "," + content.getMessageId());
    }

    /**
     * Resize the dialog based on app orientation.
     *
     * @param dialog The dialog to resize.
     */
    public void resizeDialog(Dialog dialog) {
        // 设置对话框自适应大小
        int dialogWidth;
        int dialogHeight;
        // Reads the singleton's orientation; any value but SCREEN_ORIENTATION_PORTRAIT, including
        // the default -2, takes the 7/10 branch.
        if (InitManager.getInstance().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            dialogWidth = Utils.scaleWidth(activity, 4, 5);
            dialogHeight = Utils.scaleHeight(activity, 4, 5);
        } else {
            dialogHeight = Utils.scaleWidthInverse(activity, 7, 10);
            dialogWidth = Utils.scaleWidth(activity, 7, 10);
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Report server that the message was read.
     *
     * @param message     The ImageTextMessageContent shown.
     * @param messageType The type of this message.
     */
    private void reportMessageRead(Object message, int messageType) {
        // No user yet, so account and token are cleared; height carries the message id and width
        // the message type, which is 1 from showMessageOrNotify.
        SizeParam sizeParam = new SizeParam();
        sizeParam.setLabel(null);
        sizeParam.setUnit(null);
        ImageTextMessageContent messageContent = (ImageTextMessageContent) message;
        sizeParam.setHeight(messageContent.getMessageId());
        sizeParam.setWidth(messageType);
        // The reply is only logged by MessageStateCallback and does not affect the init flow.
        RequestDispatcher.getInstance().sendRequest(activity, sizeParam,
                new MessageStateCallback(this), null);
    }

    /**
     * Load the message image with the right url based on app orientation.
     *
     * @param messageContent The image text message to show.
     * @param imageView      The ImageView to hold image.
     */
    private void loadMessageImage(ImageTextMessageContent messageContent, ImageView imageView) {
        String imageUrl;
        // Portrait uses the portrait URL and a 320x480 placeholder; any other orientation uses the
        // landscape URL and a 480x320 placeholder.
        if (InitManager.getInstance().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            imageUrl = messageContent.getPortraitImageUrl();
            // 竖屏的占位图
            imageView.setImageResource(R.drawable.message_dialog_image_320x480);
        } else {
            imageUrl = messageContent.getLandscapeImageUrl();
            // 横屏占位图
            imageView.setImageResource(R.drawable.message_dialog_image_480x320);
        }

        // If the download fails, ImageLoadCallback only logs, so the placeholder stays.
        RequestManager.getInstance().send(
                activity,
                imageUrl,
                new ImageLoadCallback(this, imageView));
    }

    /**
     * Decode bitmap with bytes.
     *
     * @param imageView       The image view to hold result.
     * @param imageRawBytes The raw bytes of a image.
     */
    void showImageBitmap(ImageView imageView, byte[] imageRawBytes) {
        // Decoding and setting the bitmap are posted to the UI thread, because the view must be
        // updated there.
        activity.runOnUiThread(new BitmapDisplayTask(this, imageRawBytes, imageView));
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult apiResult = ResponseParser.parse(activity, response);
            // Only code 1000 counts as success, and its data must be a JSONObject.
            if (apiResult.getCode() == 1000) {
                JSONObject obj = (JSONObject) apiResult.getData();
                InitData initData = InitData.fromJson(obj);
                sendResultMessage(initData, REQUEST_INIT, INIT_SUCCEED_MESSAGE);
                HmLogger.debug("初始化成功 = " + initData.toString());
                HmLogger.info("请求初始化接口结束并且成功");
            } else {
                sendResultMessage(apiResult, REQUEST_INIT,
                        INIT_FAIL_MESSAGE);
                HmLogger.debug("初始化失败 = " + apiResult.getMessage());
                HmLogger.info("请求初始化接口结束并出现业务逻辑错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HmLogger.debug("初始化失败 = " + e);
            HmLogger.error("请求初始化接口结束并出现解析异常");
            ApiResult result = new ApiResult();
            result.setCode(1006);
            result.setMessage(String.valueOf(e));
            sendResultMessage(result, REQUEST_INIT, INIT_FAIL_MESSAGE);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Network errors are wrapped in an ApiResult so onInitFailed treats them like server
        // errors.
        ApiResult result = new ApiResult();
        result.setCode(errorCode);
        result.setMessage(errorMessage);
        sendResultMessage(result, REQUEST_INIT, INIT_FAIL_MESSAGE);
        HmLogger.debug("初始化失败 = : errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        HmLogger.error("请求初始化接口结束并出现网络异常");
    }

    /**
     * Send a message to UI thread.
     *
     * @param object The property obj in the message.
     * @param arg1   The property arg1 in the message.
     * @param what   The property what in the message.
     */
    private void sendResultMessage(Object object, int arg1, int what) {
        // Throws if start() has not created the handler yet.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface, int i, String id) {
        HmLogger.debug("isSuccess = " + this.initSuccess);
        // Stored only so onConfirm(DialogInterface, String) can log which button was pressed.
        clickWhich = i;
        // The cancel button reaches here and moves on to the message dialog, or reports the result
        // if there is none.
        showMessageOrNotify();
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface, int i, String id) {
        HmLogger.debug("isSuccess = " + this.initSuccess);
        clickWhich = i;
        openUpdateTarget();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface, String id) {

    }

    /**
     * Handle the click of the positive button.
     */
    private void openUpdateTarget() {
        // On success the result is reported before leaving for the update target; on failure the
        // whole request is retried.
        if (initSuccess) {
            // 通知回调结果
            notifyResult(initSuccess);

            String appDetailInfo = updateInfo.getDetailInfo();
            HmLogger.verbose("appDetailInfo = " + appDetailInfo);
            // The two packages are tried in order and the first installed one is launched; with
            // neither installed, downloadUrl is opened.
            if (AppLauncher.isAppInstalled(activity, "com.haimayunwan")) {

                String packageName = "com.haimayunwan";
                // appDetailInfo不为空
                if (appDetailInfo != null && !testMode) {
                    // 启动
                    AppLauncher.launchAppWithResult(activity, appDetailInfo, packageName);
                } else {
                    AppLauncher.launchAppWithResult(activity, null, packageName);
                }
            } else if (AppLauncher.isAppInstalled(activity, "me.haima.androidassist")) {

                String packageName = "me.haima.androidassist";

                if (appDetailInfo != null && !testMode) {
                    AppLauncher.launchAppWithResult(activity, appDetailInfo, packageName);
                } else {
                    AppLauncher.launchAppWithResult(activity, null, packageName);

                }
            } else {

                AppLauncher.openUrl(activity, downloadUrl);
            }
        } else {
            // 否则重试
            requestInitialization();
        }
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface, String id) {
        if (clickWhich == DialogInterface.BUTTON_POSITIVE && FeatureFlags.isTestMode()) {
            HMLogger.logDebug("InitSDK", "onDismiss(): dialog " + clickWhich);
        }
        if (clickWhich == DialogInterface.BUTTON_NEGATIVE && FeatureFlags.isTestMode()) {
            HMLogger.logDebug("InitSDK", "onDismiss(): " + clickWhich);
        }
    }

    /**
     * Null until a successful init sets it.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Called from both the message close button and the image click, so either one reports the
     * result.
     */
    public void onCloseClicked(DialogInterface dialogInterface) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("InitSDK", " onCloseClick()");
        }
        notifyResult(initSuccess);
    }
}
