/*
 * Static entry points that turn SDK actions into messages. Login loads cached credentials through
 * UserInfoLoader. logout, pay and openWebView each build a message, hand it to MessageManager and
 * print any exception instead of throwing it. initMessageSdk sets the debug flag from
 * Utils.isCloudSystem and starts MessageSDK only when that flag is true.
 */
package com.garsarix.paysdk.message;

import android.content.Context;

import com.veltefen.messagesdk.MessageSDK;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.g.e.order.UrlProvider;
import com.garsarix.paysdk.util.Utils;

import java.net.URL;

public class CloudSdk {
    /**
     * Stays false until initMessageSdk runs.
     */
    private static boolean debugEnabled = false;
    private static OnPayListener payCallback;

    public static void initMessageSdk() {
        debugEnabled = Utils.isCloudSystem();

        if (debugEnabled) {

            MessageSDK messageSDK = MessageSDK.init(FrameworkInfo.getCacheDir(), "", FrameworkInfo.getAppId());
            messageSDK.setDebug(true);
        }
    }

    public static void startLogin(Context context){
        UserInfoLoader loader = new UserInfoLoader(context);
        loader.loginFromCache();
    }

    public static void logout(){
        SwitchAccountMessage switchAccountMessage = new SwitchAccountMessage();
        try {
            MessageManager.getInstance().sendRequest(switchAccountMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pay(CPOrderInfo orderInfo, Context context, OnPayListener listener){
        payCallback = listener;
        // Building PayMessage already shows the waiting dialog, so the dialog appears even when
        // sending then fails.
        PayMessage payMessage = new PayMessage(orderInfo,context,listener);
        try {
            MessageManager.getInstance().sendRequest(payMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(){
        URL url = null;
        try {
            // Any exception, including one from getting or converting the URL, is printed and the
            // message is not sent.
            url = UrlProvider.getPayProblemUrl();
            OpenWebViewMessage openWebViewMessage = new OpenWebViewMessage(url.toExternalForm());
            MessageManager.getInstance().sendRequest(openWebViewMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setUserId(String userId){
        MessageManager.getInstance().getSdk().setUserID(userId);
    }

    public static String getUserId(){
        // Returns the message id that MessageManager stores from reply mids in ErrorMessage and
        // SwitchAccountMessage.
        return MessageManager.getInstance().getMessageId();
    }
}
