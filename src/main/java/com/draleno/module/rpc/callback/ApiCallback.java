/*
 * Turns each Retrofit answer into a fixed sequence of hooks. onStart runs first. On success the
 * four body hooks run next, and then the seven end hooks get the failed flag; on failure only the
 * end hooks run, after the toast. All hooks are empty by default, so a subclass overrides any
 * subset. The Context is used only for the toasts and the connectivity check.
 */
package com.draleno.module.rpc.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.draleno.module.rpc2.RpcIds;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the rpc calls, run on the main thread. A parsed body goes to the success hook, then
 * the end hook runs with failed = false; a network, HTTP or parse failure shows one of the
 * rpc_error strings and runs the end hook with failed = true. Callers override the two hooks
 * under several names, so every name is called.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    /**
     * May be null, for instance from a detached fragment. Then no toast is shown, and the
     * connectivity check counts as connected.
     */
    protected Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // onStart runs before the body is read, even on success, with failed = false.
        onStart(call, false);
        T body = response.body();
        // A non-2xx status or a null body counts as failed. For example, a 200 with an empty body
        // parses to null, so it shows rpc_error_server and no body hook runs.
        boolean failed = !response.isSuccessful() || body == null;
        if (failed) {
            showError(RpcIds.RpcStringIds.rpc_error_server);
        } else {
            // The body hooks always run in this order: onResponse(T), onSuccess, onResult, then
            // handleResponse.
            onResponse(body);
            onSuccess(body);
            onResult(body);
            handleResponse(body);
        }
        // The end hooks run on both paths and always after the body hooks.
        finish(call, failed);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onStart(call, true);
        // The checks are ordered. A parse error wins even when offline; next comes no network; a
        // cancelled call with a network shows nothing but still reaches finish with failed = true.
        if (t instanceof JsonParseException) {
            showError(RpcIds.RpcStringIds.rpc_error_jsonparse);
        } else if (!isConnected()) {
            showError(RpcIds.RpcStringIds.rpc_error_no_network);
        } else if (!call.isCanceled()) {
            showError(RpcIds.RpcStringIds.rpc_error_network);
        }
        finish(call, true);
    }

    /**
     * Calls all seven end hooks with the same flag, in this fixed order.
     */
    private void finish(Call<T> call, boolean failed) {
        onFinish(call, failed);
        onComplete(call, failed);
        onFailure(call, failed);
        onFinished(call, failed);
        onCompleted(call, failed);
        onError(call, failed);
        onResponse(call, failed);
    }

    /** Success hooks: the parsed body (the envelope may still say failed). */
    public void onResponse(T body) {
    }

    public void onSuccess(T body) {
    }

    public void onResult(T body) {
    }

    public void handleResponse(T body) {
    }

    /** Runs first when the answer or the failure comes back. */
    public void onStart(Call<T> call, boolean failed) {
    }

    /** End hooks: after the success hook, or after a failure (failed = true). */
    public void onFinish(Call<T> call, boolean failed) {
    }

    public void onComplete(Call<T> call, boolean failed) {
    }

    /**
     * Despite the name, this overload runs on success too, with failed = false. It is not
     * Retrofit's onFailure(Call, Throwable).
     */
    public void onFailure(Call<T> call, boolean failed) {
    }

    public void onFinished(Call<T> call, boolean failed) {
    }

    public void onCompleted(Call<T> call, boolean failed) {
    }

    public void onError(Call<T> call, boolean failed) {
    }

    /**
     * Like the one above, this runs after every call, not only after a response, because finish
     * calls it on both paths.
     */
    public void onResponse(Call<T> call, boolean failed) {
    }

    /**
     * Returns true when context is null, so a failure then falls through to the cancel check.
     */
    private boolean isConnected() {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || info.isConnected();
    }

    /**
     * Does nothing without a context. The toast text is the string resource resId.
     */
    private void showError(int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
