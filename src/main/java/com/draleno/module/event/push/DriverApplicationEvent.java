/*
 * Types a RecordInfo as a DriverApplicationMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.DriverApplicationMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class DriverApplicationEvent extends DriverApplicationMessageHolder {

    public DriverApplicationEvent(RecordInfo ri) {
        super(ri);
    }
}
