/*
 * Supplies the one request URL for the order requests in this package and leaves tag, method name
 * and body to subclasses.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.net.request.BaseParamRequest;
import com.garsarix.paysdk.net.request.RequestInfo;
import com.garsarix.paysdk.util.HMLogger;

import java.net.MalformedURLException;

/**
 * Template Class of some demanded functions in main task
 */

@SuppressWarnings("WeakerAccess")
abstract class BaseRequest extends BaseParamRequest {

    public BaseRequest(@NonNull RequestInfo requestInfo) {
        super(requestInfo);
    }

    /**
     * Resolves UrlProvider's client endpoint, whose host depends on the sandbox flag. A
     * MalformedURLException is logged under the subclass tag and gives an empty URL string.
     */
    @Override
	protected String getUrl() {
		String url = "";
		try {
            url = UrlProvider.getFromClientUrl().toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			HMLogger.logDebugWithError(getTag(), "getUrl()", e);
		}
		return url;
	}
}
