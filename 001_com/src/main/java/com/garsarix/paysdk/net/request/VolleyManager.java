/*
 * A process-wide holder of one Volley RequestQueue. The queue is created lazily from the
 * application context of the context first passed to getInstance.
 */
package com.garsarix.paysdk.net.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garsarix.paysdk.util.HMLogger;

public class VolleyManager {

    private static VolleyManager instance;
    private RequestQueue volleyQueue;
    private Context context;

    private VolleyManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and return the instance created first.
     */
    public static VolleyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyManager.class) {
                if (instance == null) {
                    instance = new VolleyManager(context);
                }
            }
        }
        return instance;
    }

    public void addRequest(Request request) {
        // A null request is logged and dropped instead of being added.
        if (request == null) {
            HMLogger.logDebug("VolleyManager", "request is null");
            return;
        }

        getRequestQueue().add(request);
    }

    /**
     * Cancels queued and running requests whose tag equals the given one; untagged requests are
     * not affected.
     */
    public void cancelRequestsByTag(String tag) {
        getRequestQueue().cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use from the stored context's application context, and
        // every later call reuses it.
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

}
