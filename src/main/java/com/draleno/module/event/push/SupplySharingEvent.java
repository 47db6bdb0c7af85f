/*
 * Types a RecordInfo as a SupplySharingMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.SupplySharingMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class SupplySharingEvent extends SupplySharingMessageHolder {

    public SupplySharingEvent(RecordInfo ri) {
        super(ri);
    }
}
