/*
 * Wraps a RecordInfo through PopupMessageHolder, so code accepting that type accepts this event
 * too.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PopupMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ActivityPushEvent extends PopupMessageHolder {

    public ActivityPushEvent(RecordInfo ri) {
        super(ri);
    }
}
