/*
 * Handles the server reply to the car-team lookup that MinicarTeamClickListener starts, and picks
 * which screen to open. A failed reply with a message either opens MinicarUnorganizedActivity, for
 * one exact message text, or shows that message as a toast. Any other reply opens
 * MinicarHomeActivity_ with the listener's team type. It reads the adapter and teamType through
 * the listener it was built with.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.draleno.module.rpc.callback.JsonCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_;
import com.bradeno.android.activity.minicarsteam.MinicarUnorganizedActivity;
import com.bradeno.common.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

class MinicarSelectCallback extends JsonCallback<ApiResponse<MicroCarTeam>> {
    final MinicarTeamClickListener clickListener;
    MinicarSelectCallback(MinicarTeamClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Call<ApiResponse<MicroCarTeam>> call, Response<ApiResponse<MicroCarTeam>> response) {
        super.onResponse(call, response);
        // With a null body nothing happens beyond what the superclass does.
        if (response.body() != null) {
            // A failed reply whose message is empty falls to the else branch, so it opens the home
            // screen just as a success does.
            if (response.body().isFailed() && !TextUtils.isEmpty(response.body().getMessage())) {
                if ("您还不是微车队成员".equals(response.body().getMessage())){
                    clickListener.adapter.intent = new Intent(clickListener.adapter.context, MinicarUnorganizedActivity.class);
                    clickListener.adapter.context.startActivity(clickListener.adapter.intent);
                }else{
                    ToastUtils.showToast(response.body().getMessage());
                }

            } else {
                // Like the listener, this writes to the adapter's shared intent field before
                // starting the activity.
                clickListener.adapter.intent = new Intent(clickListener.adapter.context, MinicarHomeActivity_.class);
                clickListener.adapter.intent.putExtra(MiniCarTeamConfig.getInstance().idTypeKey, clickListener.teamType);
                clickListener.adapter.context.startActivity(clickListener.adapter.intent);
            }
        }
    }
}
