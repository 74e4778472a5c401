/*
 * Base for the account requests in this package: every subclass posts to the same from_client URL
 * from ServerUrls and differs only in its body and method name.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.net.request.BaseParamRequest;
import com.garsarix.paysdk.net.request.RequestInfo;
import com.garsarix.paysdk.util.HMLogger;

import java.net.MalformedURLException;

abstract class ApiRequest extends BaseParamRequest{

    public ApiRequest(@NonNull RequestInfo requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getUrl() {
        String urlString = "";
        // A malformed URL is logged and an empty string is returned, so callers get "" rather than
        // an exception.
        try {
            urlString = ServerUrls.getFromClientUrl().toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getUrl()", e);
        }
        return urlString;
    }
}
