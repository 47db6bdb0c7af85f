/*
 * Adds no behaviour: the constructor hands the context straight to ApiCallback.
 */
package com.draleno.module.rpc.callback;

import android.content.Context;

/**
 * The same callback as {@link ApiCallback}, under the name some screens use.
 */
public abstract class RpcCallback<T> extends ApiCallback<T> {

    public RpcCallback(Context context) {
        super(context);
    }
}
