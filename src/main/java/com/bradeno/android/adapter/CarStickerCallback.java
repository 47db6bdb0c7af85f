/*
 * Handles the reply to the car-sticker request that CarStickerClickListener starts. Each of the
 * three outcomes first runs the base ApiCallback handling and then dismisses the loading dialog
 * that was shown before the request was queued. On a success whose body is not marked failed, a
 * result of exactly "success" opens CarsTickerListActivity, and any other result shows the server
 * message as a toast.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerListActivity;
import com.bradeno.common.util.ToastUtils;

import retrofit2.Call;

class CarStickerCallback extends ApiCallback<ApiResponse<String>> {
    final CarStickerClickListener listener;

    CarStickerCallback(CarStickerClickListener listener, Activity owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
        super.onFailure(call, t);

        LoadingBoxDialog.dismiss();

    }

    @Override
    public void onError(Call<ApiResponse<String>> call, boolean forceLogout) {
        super.onError(call, forceLogout);
        LoadingBoxDialog.dismiss();

    }

    @Override
    public void onSuccess(@NonNull ApiResponse<String> body) {
        super.onSuccess(body);
        LoadingBoxDialog.dismiss();
        // A body marked failed gets nothing beyond what the base onSuccess already did.
        if (!body.isFailed()) {
            if (!"success".equals(body.getResult())) {
                ToastUtils.showToast(body.getMessage());
            } else {
                Intent intent = new Intent();
                // Navigation reaches the adapter's owning fragment through the listener, so that
                // fragment must still be attached when the reply arrives or getActivity can be
                // null.
                intent.setClass(listener.adapter.owner.getActivity(),
                        CarsTickerListActivity.class);
                listener.adapter.owner.getActivity().startActivity(intent);
            }
        }
    }
}
