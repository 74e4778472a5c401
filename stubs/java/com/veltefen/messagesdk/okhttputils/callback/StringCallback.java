package com.veltefen.messagesdk.okhttputils.callback;

import okhttp3.Call;

/**
 * Part of the okhttputils stand-in (see OkHttpUtils): the answer of a request as a string.
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
