package com.garsarix.paysdk.g.e.order;

import com.garsarix.paysdk.util.FeatureFlags;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <pre>
 *     This class provides methods to obtain a proper URL object based on current environment
 * specific configuration.
 * </pre>
 */

public class UrlProvider {

    /**
     * Read once when the class loads, so toggling sandbox mode later does not change the host for
     * this process.
     */
    private static final boolean useDevServer = FeatureFlags.isSandboxMode();

    // generate all api url here

    public static URL getUserVipUrl() throws MalformedURLException {
        return buildUrl("pay_server/document/user_vip");
    }

    public static URL getPayProblemUrl() throws MalformedURLException {
        return buildUrl("pay_server/document/pay_problem");
    }

    public static URL getRechargeCenterHelperUrl() throws MalformedURLException {
        return buildUrl("pay_server/document/recharge_center_helper");
    }

    public static URL getPayCenterHelperUrl() throws MalformedURLException {
        return buildUrl("pay_server/document/pay_center_helper");
    }

    static URL getFromClientUrl() throws MalformedURLException {
        return buildUrl("pay_server/from_client");
    }

    /**
     * Production uses https and sandbox uses plain http. The URL constructor throws
     * MalformedURLException only for an unknown protocol.
     */
    private static URL buildUrl(String path) throws MalformedURLException {
        URL url;
        path = "/" + path; // URL(protocol, host, file) joins host and file as given
        if (!useDevServer) {// current configuration should request production server
            url = new URL("https", "api.payservice.example", path);
        } else {    // current configuration should request sandbox server
            url = new URL("http", "sdk-api-dev.payservice.example", path);
        }
        return url;
    }
}
