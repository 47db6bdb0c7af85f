/*
 * Types a RecordInfo as a KaTransferMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.KaTransferMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class KaTransferEvent extends KaTransferMessageHolder {

    public KaTransferEvent(RecordInfo ri) {
        super(ri);
    }
}
