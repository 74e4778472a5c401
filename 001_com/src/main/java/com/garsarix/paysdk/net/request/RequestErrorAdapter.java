package com.garsarix.paysdk.net.request;

import com.garsarix.a.aa;
import com.garsarix.a.ag;

/**
* Function: 适配类
*/
class RequestErrorAdapter implements aa {
    final BaseRequest request;

    RequestErrorAdapter(BaseRequest baseRequest) {
        request = baseRequest;
    }

    @Override
    public void a(ag error) {
        // Passes errors through unchanged; BaseParamRequest maps them to callback failures.
        request.handleError(error);
    }
}
