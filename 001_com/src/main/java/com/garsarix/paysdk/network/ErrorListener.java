/*
 * Volley error listener bound to one BaseRequest, passing each error to that request's
 * deliverError.
 */
package com.garsarix.paysdk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {

    final BaseRequest request;

    ErrorListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        request.deliverError(error);
    }
}
