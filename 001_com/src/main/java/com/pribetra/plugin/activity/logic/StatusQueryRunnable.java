/*
 * Queries order status and posts the result code as a string to the activity's handler. It sends
 * 4104 when the result has an error, 4103 otherwise, and 4120 for any thrown exception. A clean
 * result is dropped if the activity was stopped meanwhile, while error results are sent
 * regardless.
 */
package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.common.ApiResult;
import com.pribetra.plugin.common.MessageBuilder;

final class StatusQueryRunnable implements Runnable {
	private LogicWeChatNotityActivity activity;

	StatusQueryRunnable(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		try {
			result = this.activity.payApi.queryStatus(
					this.activity.tokenId,
					this.activity.agentId, this.activity.agentBillId, true);
			if (result.hasError()) {
				this.activity.mHandler
						.sendMessage(MessageBuilder.build(
								4104,
								String.valueOf(result.getCode())));
				return;
			}
			if (this.activity.stopped) {
				return;
			}
			this.activity.mHandler.sendMessage(MessageBuilder.build(
					4103,
					String.valueOf(result.getCode())));
		} catch (Exception e) {
			this.activity.mHandler.sendMessage(MessageBuilder.build(
					4120, e, ""));
		}
	}
}
