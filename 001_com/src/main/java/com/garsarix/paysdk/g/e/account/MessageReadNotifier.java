/*
 * Marks a message as read on the server and, once that succeeds, refreshes the stored user info.
 * notifyMessageRead sends the read-state request with a NotifyMessageStateCallback. On a success
 * code, that callback calls back into refreshUserInfo. refreshUserInfo sends the user-info
 * request, whose UserInfoRefreshCallback stores the new user info in UserState. The FilterChain
 * given to notifyMessageRead is not used for the first request; it is carried through the callback
 * and passed on only with the second request.
 */
package com.garsarix.paysdk.g.e.account;

import android.content.Context;

import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.util.HmLogger;

public class MessageReadNotifier {

    /**
     * Package-private, so code outside this package has to obtain the shared instance through
     * getInstance.
     */
    MessageReadNotifier() {

    }

    public static MessageReadNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 通知服务器消息已读，并在返回结果中获取一些用户信息
     *
     * @param context 上下文
     * @param message 图文消息
     * @param result  消息状态
     */
    public void notifyMessageRead(Context context, ImageTextMessageContent message, int result, FilterChain filterChain) {
        // Dereferences message immediately, so a null message throws here before any request is
        // sent.
        HmLogger.d("通知服务器消息已读 ：id = " + message.getId() + " ,content = " + message.getContent());
        SizeParam notifyServerM = new SizeParam();
        notifyServerM.setAccount(UserState.getUserInfo().getLoginName());
        notifyServerM.setToken(UserState.getUserInfo().getToken());
        notifyServerM.setMessageId(message.getId());
        notifyServerM.setMessageStatus(result);
        // The filterChain argument is null for this request; the caller's chain travels inside the
        // callback and is used only if the read-state update succeeds.
        RequestDispatcher.getInstance().sendRequest(context, notifyServerM, new NotifyMessageStateCallback(this, context, filterChain), null);
    }


    //获取用户信息接口
    final void refreshUserInfo(Context context, FilterChain filterChain) {
        // The login name and token are stored as the card number and card holder. UserInfoRequest
        // in this package reads those two getters back as "account" and "token".
        BankCardParam userInfo = new BankCardParam();
        userInfo.setCardNumber(UserState.getUserInfo().getLoginName());
        userInfo.setCardHolder(UserState.getUserInfo().getToken());
        RequestDispatcher.getInstance().sendRequest(context, userInfo, new UserInfoRefreshCallback(this, context), filterChain);

    }


}
