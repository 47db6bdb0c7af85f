/*
 * Dials the team leader's mobile number when the telephone icon on the leader card is tapped,
 * using the activity's stored context as the Activity that places the call.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.view.View;

import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;

class MinicarHomeInfoClickListener implements View.OnClickListener {

    final MinicarHomeActivity activity;
    final MicroCarTeam leader;

    MinicarHomeInfoClickListener(MinicarHomeActivity activity, MicroCarTeam leader) {
        this.activity = activity;
        this.leader = leader;
    }

    @Override
    public void onClick(View v) {
        PhoneDialer.callPhone((Activity) activity.context, leader.getLeaderMobileNumber());
    }
}
