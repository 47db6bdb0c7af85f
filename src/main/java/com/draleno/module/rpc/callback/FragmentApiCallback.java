/*
 * Uses the fragment's activity as the context. Before the fragment is attached, getActivity is
 * null, so no toasts appear.
 */
package com.draleno.module.rpc.callback;

import android.app.Fragment;

/**
 * {@link ApiCallback} owned by a page fragment; errors show in its activity.
 */
public abstract class FragmentApiCallback<T> extends ApiCallback<T> {

    public FragmentApiCallback(Fragment fragment) {
        super(fragment.getActivity());
    }
}
