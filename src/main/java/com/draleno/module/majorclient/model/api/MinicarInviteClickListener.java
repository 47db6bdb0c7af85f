/*
 * Click handler that opens the minicar team invite screen from the plugin package, passing the
 * team id it was built with as the "microcarteamid" extra. It starts that screen from the Activity
 * of the OrderManager's fragment and then dismisses the OrderManager's dialog.
 */
package com.draleno.module.majorclient.model.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draleno.module.launcher.ActivityStarter;

class MinicarInviteClickListener implements View.OnClickListener{

    final OrderManager orderApi;
    final String teamId;

    MinicarInviteClickListener(OrderManager orderApi, String teamId) {
        this.orderApi = orderApi;
        this.teamId = teamId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                "com.bradeno.android.activity.minicarsteam.MinicarInviteActivity_");
        intent.putExtra("microcarteamid", teamId);
        ActivityStarter.startActivity((Context) orderApi.fragment.getActivity(), intent);
        orderApi.dialog.dismiss();
    }
}
