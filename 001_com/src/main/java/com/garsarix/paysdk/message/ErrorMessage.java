/*
 * Message that reports a login error under the method name logout. Its body is the base envelope
 * plus an error object when an ErrorInfoBean is given, and a reply's mid is stored in
 * MessageManager.
 */
package com.garsarix.paysdk.message;

import com.veltefen.messagesdk.entity.MessageInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;

import org.json.JSONObject;

public class ErrorMessage extends BaseMessage {

    private ErrorInfoBean errorInfo;

    ErrorMessage(ErrorInfoBean errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public void onReceiveMessage(MessageInfo messageInfo) {
        MessageManager.getInstance().setMessageId(messageInfo.getMid());
    }
    @Override
    String buildBody() {
        JSONObject jsonObject = buildBaseJson(1, getMethodName());
        if (errorInfo != null) {
            jsonObject.put("error", buildErrorJson(errorInfo));
        }
        return jsonObject.toString();
    }

    @Override
    String getMethodName() {
        return "logout";
    }
}
