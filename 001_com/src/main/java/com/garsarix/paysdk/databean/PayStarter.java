/*
 * Starts a request by passing the context, bank card parameters and filter chain to the shared
 * RequestDispatcher. The response handler it supplies is a UserInfoResponseHandler bound to this
 * starter.
 */
package com.garsarix.paysdk.databean;

import android.content.Context;

import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;

public final class PayStarter {

	UserInfoCallback callback;
	public void startPay(Context context, BankCardParam bankCardParam, FilterChain chain) {
		RequestDispatcher.getInstance().sendRequest(context, bankCardParam, new UserInfoResponseHandler(this), chain);
	}

}
