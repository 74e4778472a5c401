/*
 * Result callback with three onResult forms: a status, a status plus a result object, or a
 * ValueHolder.
 */
package com.garsarix.paysdk.callback;

import com.garsarix.paysdk.databean.ValueHolder;

/**
 * 操作回调
 */
public interface ActionCallback {
    void onResult(int status);

    void onResult(int status, Object result);

    void onResult(ValueHolder valueHolder);
}
