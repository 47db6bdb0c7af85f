/*
 * Types a RecordInfo as a DriverExitMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.DriverExitMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class DriverExitEvent extends DriverExitMessageHolder {

    public DriverExitEvent(RecordInfo ri) {
        super(ri);
    }
}
