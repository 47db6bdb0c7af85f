/*
 * Types a RecordInfo as a BusConfirmReceiveMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.BusConfirmReceiveMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class BusConfirmReceiveEvent extends BusConfirmReceiveMessageHolder {

    public BusConfirmReceiveEvent(RecordInfo ri) {
        super(ri);
    }
}
