package com.draleno.module.rpc.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A plain callback without owner or error toasts: a successful body goes to handleResponse.
 */
public abstract class JsonCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            handleResponse(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    public void handleResponse(T body) {
    }
}
