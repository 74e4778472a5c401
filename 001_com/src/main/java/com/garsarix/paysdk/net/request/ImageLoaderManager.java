/*
 * Loads images into ImageViews through Volley's ImageLoader. The loader uses the VolleyManager
 * queue and a BitmapLruCache.
 */
package com.garsarix.paysdk.net.request;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageLoaderManager {
    ImageLoaderManager() {
    }
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static ImageLoaderManager getInstance() {
        return ImageLoaderHolder.instance;
    }

    public void display(Context context, ImageView imageView, String url, int defaultId,int errorId) {
        // The queue is fetched on every call, but the loader keeps the queue it was created with.
        requestQueue = VolleyManager.getInstance(context).getRequestQueue();
        imageLoader = getImageLoader();
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, defaultId, errorId);
        imageLoader.get(url, imageListener);
    }



    private ImageLoader getImageLoader() {
        // Created on first use. display has already set requestQueue, so the queue passed here is
        // the current one.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }
        return imageLoader;
    }
}
