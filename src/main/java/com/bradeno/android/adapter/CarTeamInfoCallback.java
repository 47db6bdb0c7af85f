/*
 * Handles the team-info reply requested by CarTeamClickListener and leads to one of three
 * outcomes. One exact failure message opens the unorganized-team screen, any other failure message
 * shows a toast, and every other reply opens the team home screen. The adapter, activity and state
 * all come from the listener that created this callback.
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

class CarTeamInfoCallback extends JsonCallback<ApiResponse<MicroCarTeam>> {
    final CarTeamClickListener listener;

    CarTeamInfoCallback(CarTeamClickListener carteamclicklistener) {
        listener = carteamclicklistener;
    }

    @Override
    public void onResponse(Call<ApiResponse<MicroCarTeam>> call, Response<ApiResponse<MicroCarTeam>> response) {
        // The superclass handling runs first, before the early return below.
        super.onResponse(call, response);
        // A missing body ends the call with no screen and no toast.
        if (response.body() == null)
            return;
        // TextUtils.isEmpty covers both null and empty, so a failure with no message goes to the
        // else branch and opens the home screen.
        if (response.body().isFailed() && !TextUtils.isEmpty(response.body().getMessage())) {
            // Compared by exact equality against this fixed text.
            if ("\u60A8\u8FD8\u4E0D\u662F\u5FAE\u8F66\u961F\u6210\u5458".equals(response.body().getMessage())) {
                listener.adapter.intent = new Intent(listener.adapter.activity, MinicarUnorganizedActivity.class);
                listener.adapter.activity.startActivity(listener.adapter.intent);
            } else {
                ToastUtils.showToast(response.body().getMessage());
            }
        } else {
            listener.adapter.intent = new Intent(listener.adapter.activity, MinicarHomeActivity_.class);
            // Sends the listener's state as the id-type extra, the same value the first-entry
            // branch sends.
            listener.adapter.intent.putExtra(MiniCarTeamConfig.getInstance().idTypeKey, listener.state);
            listener.adapter.activity.startActivity(listener.adapter.intent);
        }
    }
}
