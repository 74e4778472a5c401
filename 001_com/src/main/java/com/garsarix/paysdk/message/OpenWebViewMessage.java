/*
 * Message sent by CloudSdk.openWebView. Its body adds the current user's login name and token from
 * UserState and the given URL to the base envelope; replies are ignored.
 */
package com.garsarix.paysdk.message;

import com.veltefen.messagesdk.entity.MessageInfo;
import com.garsarix.paysdk.enter.UserState;

import org.json.JSONObject;

public class OpenWebViewMessage extends BaseMessage {

    private String url;
    OpenWebViewMessage(String url) {
        this.url = url;
    }

    @Override
    public void onReceiveMessage(MessageInfo messageInfo) {
    }
    @Override
    String buildBody() {
        JSONObject jsonObject = buildBaseJson(1, getMethodName());
        jsonObject.put("account", UserState.getUserInfo().getLoginName());
        jsonObject.put("token", UserState.getUserInfo().getToken());
        jsonObject.put("url", url);
        return jsonObject.toString();
    }

    @Override
    String getMethodName() {
        return "openWebView";
    }
}
