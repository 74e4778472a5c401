/*
 * Builds the absolute URLs of the user server, using the dev host over plain http in sandbox mode
 * and the production host over https otherwise.
 */
package com.garsarix.paysdk.g.e.account;

import com.garsarix.paysdk.util.FeatureFlags;

import java.net.MalformedURLException;
import java.net.URL;

public final class ServerUrls {

    //测试是否为测试渠道
    private static final boolean useDebugHost = FeatureFlags.isSandboxMode();

    public static URL getUserProtocolUrl() throws MalformedURLException {
        return buildUrl("user_server/user_protocol");
    }

    static URL getFromClientUrl() throws MalformedURLException {
        return buildUrl("user_server/from_client");
    }

    private static URL buildUrl(String path) throws MalformedURLException{
        URL requestUrl;
        // Adds the leading slash, so "user_server/from_client" becomes "/user_server/from_client"
        // right after the host.
        path = "/" + path; // URL(protocol, host, file) joins host and file as given
        // The flag is read once when the class loads, so a later change of sandbox mode does not
        // switch hosts.
        if (!useDebugHost) {
            requestUrl = new URL("https",
                    "api.vendor.example", path);
        } else {
            requestUrl = new URL("http",
                    "sdk-api-dev.vendor.example", path);
        }
        return requestUrl;
    }
}
