/*
 * Opens a member-detail dialog for a tapped row of the team member list and registers the activity
 * as the dialog's deletion listener, so a deletion makes the activity fetch the team again.
 */
package com.bradeno.android.activity.minicarsteam;

import android.view.View;
import android.widget.AdapterView;

import com.bradeno.android.dialog.MinicarLookMemberInfo;

class MinicarHomeItemClickListener implements AdapterView.OnItemClickListener {
    final MinicarHomeActivity activity;

    MinicarHomeItemClickListener(MinicarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the leader entry
        if (position != 0) {
            // The position indexes the same members list the adapter shows, so row n is
            // members.get(n).
            activity.actionDialog = new MinicarLookMemberInfo(activity.context, activity.members.get(position), activity.teamId);
            activity.actionDialog.setMemberListener((MinicarLookMemberInfo.OnMemberDeletedListener) activity.context);
            activity.actionDialog.show();
        }
    }
}
