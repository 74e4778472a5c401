/*
 * Lazily created singleton that hands a URL and a RequestCallback to a GeneralRequestSender, which
 * builds a GET request and passes it to VolleyManager.
 */
package com.garsarix.paysdk.dispatch;

import android.content.Context;

import com.garsarix.paysdk.network.GeneralRequestSender;

public class RequestManager {

    private static volatile RequestManager instance = null;
    private RequestSender sender;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    RequestManager manager = new RequestManager();
                    // The sender is set before the volatile publish, as in the other managers.
                    manager.sender = new GeneralRequestSender();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * The callback gets raw body bytes, or a status code and message; nothing is returned here.
     */
    public void send(Context context, String url, RequestCallback callback) {
        if (sender != null) {
            sender.send(context, url, callback);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
}
