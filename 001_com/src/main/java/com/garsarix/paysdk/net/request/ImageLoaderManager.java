package com.garsarix.paysdk.net.request;

import android.content.Context;
import android.widget.ImageView;

import com.garsarix.a.b.t;
import com.garsarix.a.v;

public class ImageLoaderManager {
    ImageLoaderManager() {
    }
    private v requestQueue;
    private com.garsarix.a.b.l imageLoader;

    public static ImageLoaderManager getInstance() {
        return ImageLoaderHolder.instance;
    }

    /**
     * The loader is made once with the first queue; later calls reuse it.
     */
    public void display(Context context, ImageView imageView, String url, int defaultId,int errorId) {
        // VolleyManager keeps only the first Context it was ever given.
        requestQueue = VolleyManager.getInstance(context).getRequestQueue();
        imageLoader = getImageLoader();
        t imageListener = com.garsarix.a.b.l.a(imageView, defaultId, errorId);
        imageLoader.a(url, imageListener);
    }



    private com.garsarix.a.b.l getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new com.garsarix.a.b.l(requestQueue, new com.garsarix.a.b.v());
        }
        return imageLoader;
    }
}
