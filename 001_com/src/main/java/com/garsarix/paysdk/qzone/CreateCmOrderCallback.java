/*
 * Adapts a network text callback for the create-order request to a CreateOrderListener. It logs
 * each response or error text and then passes it on unchanged.
 */
package com.garsarix.paysdk.qzone;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.LogUtil;

class CreateCmOrderCallback implements TextCallback {

    final QzonePayManager client;
    final CreateOrderListener listener;

    CreateCmOrderCallback(QzonePayManager client, CreateOrderListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.e("sendCreateCMOrderRequest  = " + response);
        listener.onSuccess(response);
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        LogUtil.e("sendCreateCMOrderRequest  = " + error_msg);
        listener.onError(statusCode, error_msg);
    }
}
