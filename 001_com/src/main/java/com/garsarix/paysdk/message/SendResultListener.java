/*
 * Stores the string from each send result as MessageManager's message id and ignores the flag.
 */
package com.garsarix.paysdk.message;

import com.veltefen.messagesdk.SendListener;

class SendResultListener implements SendListener {
	final MessageManager manager;

	SendResultListener(MessageManager msgMgr) {
		this.manager = msgMgr;
	}

	@Override
	public void sendResult(boolean flag, String s) {
		this.manager.mid = s;
	}
}
