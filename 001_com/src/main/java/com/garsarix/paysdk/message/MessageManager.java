/*
 * Singleton bridge to the message SDK. Outgoing messages are built, AES-encrypted to Base64 and
 * sent. Incoming payloads are decrypted, parsed as JSON and routed: biz_type 1 is dispatched by
 * its method field to a registered ResponseParser, and anything else goes to the last BaseMessage
 * passed to sendRequest. The current message id, mid, is overwritten both by send results through
 * SendResultListener and by each received message.
 */
package com.garsarix.paysdk.message;

import com.veltefen.messagesdk.MessageHandler;
import com.veltefen.messagesdk.MessageSDK;
import com.veltefen.messagesdk.entity.MessageInfo;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.util.HMLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager implements MessageHandler {
	private BaseMessage mFallbackMessage;
	private Map mMessageHandlerMap = new HashMap();
	private static MessageManager INSTANCE;
	private MessageSDK sdk;
	String mid;

	private MessageManager() {
		String cacheDir = FrameworkInfo.getCacheDir();
		// The login name is read once, when the singleton is first built. With no user it is an
		// empty string.
		String uin = UserState.getUserInfo() == null ? "" : UserState
				.getUserInfo().getLoginName();
		sdk = MessageSDK.getInstance(cacheDir, uin, FrameworkInfo.getAppId());
		sdk.setMessageHandler(this);
		registerHandlers();
	}

	private void registerHandlers() {
		mMessageHandlerMap.put("paySuccess", new NullResponseParser());
		mMessageHandlerMap.put("payFail", new SilentResponseParser());
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static MessageManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MessageManager();
		}
		return INSTANCE;
	}

	public void sendRequest(BaseMessage msg) {
		// Only the latest request is kept, so replies without biz_type 1 go to whichever message
		// was sent last.
		mFallbackMessage = msg;
		String body = msg.buildBody();
		body = CodecUtils.encryptAesToBase64(body);

		sdk.sendMessage(body, new SendResultListener(this));
	}

	public String getMessageId() {
		return mid;
	}

	public void setMessageId(String mid) {
		this.mid = mid;
	}

	public MessageSDK getSdk() {
		return sdk;
	}

	@Override
	public void onReceiveMessage(MessageInfo info) {
		mid = info.getMid();
		String body = info.getPayload();
		try {
			body = CodecUtils.decryptAesBase64ToString(body);
			JSONObject bodyJson = new JSONObject(body);

			// A missing biz_type or any other value takes the fallback path. If nothing has been
			// sent yet, the fallback is null and the exception is caught below.
			if (bodyJson.has("biz_type") && 1 == bodyJson.optInt("biz_type")) {
				dispatchBizMessage(bodyJson);
			} else {
				mFallbackMessage.onReceiveMessage(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dispatchBizMessage(JSONObject bodyJson) throws JSONException {
		// A message without a method field is ignored, and unknown methods are only logged.
		if (bodyJson.has("method")) {
			String method = bodyJson.getString("method");
			ResponseParser handler = (ResponseParser) mMessageHandlerMap
					.get(method);
			if (null != handler) {
				handler.handle(bodyJson);
			} else {
				HMLogger.logDebug("messageSDK", "没有此协议方法：" + method);
			}
		}
	}

}
