/*
 * Types a RecordInfo as a BusConfirmOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.BusConfirmOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class BusConfirmOrderEvent extends BusConfirmOrderMessageHolder {

    public BusConfirmOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
