package com.veltefen.messagesdk.okhttputils;

import com.veltefen.messagesdk.okhttputils.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the "okhttputils" helper library that the message SDK uses (no served artifact):
 * only the members MessageSDK calls -- initClient and postString().url().content().build().execute(callback).
 * Posts the string as text/plain on the given OkHttpClient; a 2xx answer goes to onResponse with the body,
 * any other status or a failure to onError. Callbacks run on OkHttp's thread; the id is always 0.
 */
public class OkHttpUtils {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        if (okHttpClient != null) client = okHttpClient;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private String content;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, content);
        }
    }

    public static class RequestCall {
        private final String url;
        private final String content;

        RequestCall(String url, String content) {
            this.url = url;
            this.content = content;
        }

        public void execute(final StringCallback callback) {
            Request request;
            try {
                request = new Request.Builder().url(url).post(RequestBody.create(TEXT, content)).build();
            } catch (RuntimeException e) {
                callback.onError(null, e, 0);
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(call, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            callback.onError(call, new IOException("HTTP " + response.code()), 0);
                        } else {
                            callback.onResponse(response.body().string(), 0);
                        }
                    } catch (IOException e) {
                        callback.onError(call, e, 0);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
