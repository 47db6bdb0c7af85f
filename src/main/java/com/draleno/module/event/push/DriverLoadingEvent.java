/*
 * Types a RecordInfo as a DriverLoadingMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.DriverLoadingMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class DriverLoadingEvent extends DriverLoadingMessageHolder {

    public DriverLoadingEvent(RecordInfo ri) {
        super(ri);
    }
}
