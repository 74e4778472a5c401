package com.garsarix.paysdk.network;

import com.garsarix.netlib.PayCallbackAdapter;

/**
 * Forwards a successful result to the owning request's deliverResponse, unchanged and uncast.
 */
class SuccessListener implements PayCallbackAdapter {

    final BaseRequest request;

    SuccessListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object data) {
        request.deliverResponse(data);
    }
}
