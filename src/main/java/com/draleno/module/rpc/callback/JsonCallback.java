/*
 * All three methods are empty defaults. Nothing here calls handleResponse; only a subclass's own
 * onResponse does.
 */
package com.draleno.module.rpc.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A plain callback without owner or error toasts. Subclasses read the response in onResponse; one
 * that checks it there may hand the body to handleResponse (LogManager's policy check does, once).
 */
public abstract class JsonCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    public void handleResponse(T body) {
    }
}
