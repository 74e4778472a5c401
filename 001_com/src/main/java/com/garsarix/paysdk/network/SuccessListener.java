/*
 * Volley success listener bound to one BaseRequest, forwarding each response to its
 * deliverResponse.
 */
package com.garsarix.paysdk.network;

import com.android.volley.Response;

class SuccessListener implements Response.Listener {

    final BaseRequest request;

    SuccessListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object data) {
        request.deliverResponse(data);
    }
}
