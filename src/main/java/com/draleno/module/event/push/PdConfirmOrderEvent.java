/*
 * Types a RecordInfo as a PdConfirmOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PdConfirmOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PdConfirmOrderEvent extends PdConfirmOrderMessageHolder {

    public PdConfirmOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
