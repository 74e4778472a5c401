/*
 * Passes each Volley error for a request to that request's handleError; BaseRequest creates one
 * adapter per instance.
 */
package com.garsarix.paysdk.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
* Function: 适配类
*/
class RequestErrorAdapter implements Response.ErrorListener {
    final BaseRequest request;

    RequestErrorAdapter(BaseRequest baseRequest) {
        request = baseRequest;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        request.handleError(error);
    }
}
