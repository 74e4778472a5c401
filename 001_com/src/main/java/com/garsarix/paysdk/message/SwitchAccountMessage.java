/*
 * Message sent by CloudSdk.logout under the method name switchAccount, carrying the current user's
 * login name and token in the base envelope; a reply's mid is stored in MessageManager for
 * getUserId.
 */
package com.garsarix.paysdk.message;

import com.veltefen.messagesdk.entity.MessageInfo;
import com.garsarix.paysdk.enter.UserState;

import org.json.JSONObject;

public class SwitchAccountMessage extends BaseMessage {
    @Override
    public void onReceiveMessage(MessageInfo messageInfo) {
        MessageManager.getInstance().setMessageId(messageInfo.getMid());
    }

    @Override
    String buildBody() {
        JSONObject jsonObject = buildBaseJson(1, getMethodName());
        jsonObject.put("account", UserState.getUserInfo().getLoginName());
        jsonObject.put("token",UserState.getUserInfo().getToken());
        return jsonObject.toString();
    }

    @Override
    String getMethodName() {
        return "switchAccount";
    }
}
