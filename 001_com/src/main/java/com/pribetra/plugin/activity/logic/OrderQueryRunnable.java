/*
 * Runs the order query on whatever thread executes it and reports back through the activity's
 * handler. A result with an error is sent as 4116, a clean result as 4115, and any thrown
 * exception as 4117.
 */
package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.common.ApiResult;
import com.pribetra.plugin.common.MessageBuilder;

final class OrderQueryRunnable implements Runnable {

	private LogicWeChatNotityActivity activity;

	OrderQueryRunnable(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		try {
			result = this.activity.payApi.queryOrder(
					this.activity.tokenId,
					this.activity.agentId, this.activity.agentBillId);
			if (result.hasError()) {
				this.activity.mHandler.sendMessage(MessageBuilder.build(
						4116, result));
				return;
			}
			this.activity.mHandler.sendMessage(MessageBuilder.buildResult(
					4115, result));
		} catch (Exception e) {
			this.activity.mHandler.sendMessage(MessageBuilder.build(
					4117, e, ""));
		}
	}
}
