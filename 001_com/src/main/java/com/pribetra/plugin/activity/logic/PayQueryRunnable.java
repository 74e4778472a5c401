/*
 * Queries payment state with the activity's token, IDs, pay type and device ID, then posts the
 * outcome to the activity's handler. An error result sends 4102 with its message text, and an
 * exception sends 4118. A clean result is posted as 4101 unless the activity's stopped flag was
 * set meanwhile, in which case nothing is sent.
 */
package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.common.ApiResult;
import com.pribetra.plugin.common.DeviceInfoHelper;
import com.pribetra.plugin.common.MessageBuilder;

final class PayQueryRunnable implements Runnable {

	private LogicWeChatNotityActivity activity;

	PayQueryRunnable(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		try {
			result = this.activity.payApi.queryPay(
					this.activity.tokenId, this.activity.agentId,
					this.activity.agentBillId, this.activity.payType,
					DeviceInfoHelper.getInstance().getDeviceId());
			if (result.hasError()) {
				this.activity.mHandler.sendMessage(MessageBuilder.build(
						4102, result.getMessage()));
				return;
			}
			if (this.activity.stopped) {
				return;
			}
			this.activity.mHandler.sendMessage(MessageBuilder.buildResult(
					4101, result));
		} catch (Exception e) {
			this.activity.mHandler.sendMessage(MessageBuilder.build(
					4118, e, ""));
		}
	}
}
