/*
 * Receives parsed rebate info, or a failure that GetRebateRequest reports with null.
 */
package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.databean.RebateInfo;

public interface RebateCallback {
	public void onRebateLoaded(RebateInfo rebate);
	public void onRebateFailed(RebateInfo rebate);
}
