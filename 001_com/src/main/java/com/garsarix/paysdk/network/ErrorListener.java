package com.garsarix.paysdk.network;

import com.garsarix.netlib.PayCallback;
import com.garsarix.netlib.RequestError;

/**
 * Forwards a failure to the owning request's deliverError without inspecting it.
 */
class ErrorListener implements PayCallback {

    final BaseRequest request;

    ErrorListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onError(RequestError error) {
        request.deliverError(error);
    }
}
