/*
 * Uploads the photos held in a SparseArray one at a time as multipart form data, choosing the
 * EhuodiApi or WuHanApi call by type, and reports to a Handler. upload builds the request for one
 * index and send enqueues it. Each successful response calls upload again for index + 1, so
 * callbacks drive the chain and only one request is in flight at a time. A failed response, the
 * last index or a connection failure ends the chain by posting message 3 through finish.
 */
package com.bradeno.android.activity.order.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bradeno.android.activity.order.PohtoFile;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ApiResult;
import com.draleno.module.rpc.response.PagedResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * DocumentCamera's uploads: goodstaxitradeimagecs/uploadTradeImage (ordinary),
 * ehuodiKAApi/drivercs/uploadTradeImage (big client), partLoadApi/partloadtradecs/uploadPartTradeImage
 * (part-load) and the shuttle's regionalShuttleApi/rstradecs/uploadTradeImage. Each success sends
 * the next photo; the last one, a failure or a lost connection ends the chain on the handler.
 */
public class DocumentCameraPresenter implements DocumentUploader {

    /**
     * Any type other than 0, 1 or 2 takes the WuHanApi route; -1 is just the value the shuttle
     * entry point passes.
     */
    private static final int TYPE_WUHAN = -1;

    private final Activity activity;

    public DocumentCameraPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadPhotoAt(int type, int index, SparseArray<Parcelable> files, Handler handler, String tradeNumber) {
        upload(type, index, files, handler, tradeNumber);
    }

    @Override
    public void uploadWuHanPhotoAt(int index, SparseArray<Parcelable> files, Handler handler, String tradeNumber) {
        upload(TYPE_WUHAN, index, files, handler, tradeNumber);
    }

    private void upload(int type, int index, SparseArray<Parcelable> files, Handler handler, String tradeNumber) {
        // A null array or an out-of-range index sends nothing and posts no message. For example,
        // index 3 on three photos returns here silently.
        if (files == null || index >= files.size()) {
            return;
        }
        // Every stored value must be a PohtoFile; the cast fails on any other Parcelable.
        File file = new File(((PohtoFile) files.valueAt(index)).getPath());
        // The form field is named file and is always declared image/png, whatever the file
        // actually holds.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file));
        // The session token is read again for each photo, and an absent one is sent as an empty
        // string.
        String token = AppPreferences.getString("app_stoken", "");
        if (type == 0) {
            send(ApiClient.create(EhuodiApi.class).uploadNormalTradeImage(tradeNumber, token, part), type, index, files, handler, tradeNumber);
        } else if (type == 1) {
            send(ApiClient.create(EhuodiApi.class).uploadBigTradeImage(tradeNumber, token, part), type, index, files, handler, tradeNumber);
        } else if (type == 2) {
            send(ApiClient.create(EhuodiApi.class).uploadPartTradeImage(tradeNumber, token, part), type, index, files, handler, tradeNumber);
        } else {
            send(ApiClient.create(WuHanApi.class).uploadTradeImage(tradeNumber, token, part), type, index, files, handler, tradeNumber);
        }
    }

    private <T extends ApiResult> void send(Call<T> call, final int type, final int index, final SparseArray<Parcelable> files,
                                            final Handler handler, final String tradeNumber) {
        call.enqueue(new ApiCallback<T>(activity) {
            @Override
            public void onResponse(T response) {
                // A response that is not an ApiResponse is treated as a PagedResponse; both expose
                // isFailed.
                if (response instanceof ApiResponse ? ((ApiResponse<?>) response).isFailed() : ((PagedResponse<?>) response).isFailed()) {
                    // An empty message skips message 2, but finish still runs with success false.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        handler.obtainMessage(2, response.getMessage()).sendToTarget();
                    }
                    finish(handler, false, index);
                } else if (index == files.size() - 1) {
                    finish(handler, true, index);
                } else {
                    upload(type, index + 1, files, handler, tradeNumber);
                }
            }

            @Override
            public void onFinish(Call<T> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                // A connection failure posts message 1 and then message 3 with success false for
                // the index being sent.
                if (isConnectionFailure) {
                    handler.sendEmptyMessage(1);
                    finish(handler, false, index);
                }
            }
        });
    }

    /**
     * Message 3 carries its result in a Bundle: whether the chain succeeded and the position of
     * the photo that ended it.
     */
    private static void finish(Handler handler, boolean success, int position) {
        Message msg = handler.obtainMessage(3);
        Bundle data = new Bundle();
        data.putBoolean("success", success);
        data.putInt("position", position);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
