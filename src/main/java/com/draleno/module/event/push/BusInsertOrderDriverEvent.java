/*
 * Types a RecordInfo as a BusInsertOrderDriverMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.BusInsertOrderDriverMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class BusInsertOrderDriverEvent extends BusInsertOrderDriverMessageHolder {

    public BusInsertOrderDriverEvent(RecordInfo ri) {
        super(ri);
    }
}
