package com.pribetra.plugin.common;

import android.os.Message;

/**
 * Part of the Pribetra plug-in stand-in: builds the handler messages of the query runnables
 * (what = step code, obj = result, text or error text).
 */
public class MessageBuilder {

    public static Message build(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    public static Message buildResult(int what, ApiResult result) {
        return build(what, result);
    }

    public static Message build(int what, Exception e, String text) {
        return build(what, text + e.getMessage());
    }
}
