/*
 * Types a RecordInfo as a DriverUnloadingMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.DriverUnloadingMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class DriverUnloadingEvent extends DriverUnloadingMessageHolder {

    public DriverUnloadingEvent(RecordInfo ri) {
        super(ri);
    }
}
