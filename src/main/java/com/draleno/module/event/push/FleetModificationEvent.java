/*
 * Types a RecordInfo as a FleetModificationMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.FleetModificationMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class FleetModificationEvent extends FleetModificationMessageHolder {

    public FleetModificationEvent(RecordInfo ri) {
        super(ri);
    }
}
