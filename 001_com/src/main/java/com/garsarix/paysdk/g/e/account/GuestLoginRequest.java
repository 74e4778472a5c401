/*
 * Requests "guest_login" without adding any fields of its own: the body is the inherited paramJson
 * serialised as it stands.
 */
package com.garsarix.paysdk.g.e.account;

import com.garsarix.paysdk.g.b.apiparams.BareParam;

class GuestLoginRequest extends ApiRequest {

    public GuestLoginRequest(BareParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "GuestLoginRequest";
    }

    @Override
    protected String getRequestBody() {
        // No try/catch is needed here because JSONObject.toString does not throw JSONException.
        return paramJson.toString();
    }

    @Override
    public String getMethod() {
        return "guest_login";
    }

    @Override
    protected String getRequestTag() {
        return "guest_login";
    }

    @Override
    protected String getRequestName() {
        return "Guest Login Request";
    }

}
