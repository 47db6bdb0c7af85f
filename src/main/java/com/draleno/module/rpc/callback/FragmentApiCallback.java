package com.draleno.module.rpc.callback;

import android.content.Context;

/**
 * {@link ApiCallback} owned by a fragment (android.app or support); errors show in its activity.
 */
public abstract class FragmentApiCallback<T> extends ApiCallback<T> {

    public FragmentApiCallback(Object fragment) {
        super(contextOf(fragment));
    }

    private static Context contextOf(Object fragment) {
        if (fragment instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) fragment).getActivity();
        }
        if (fragment instanceof android.app.Fragment) {
            return ((android.app.Fragment) fragment).getActivity();
        }
        return null;
    }
}
