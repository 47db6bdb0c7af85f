/*
 * Types a RecordInfo as an InsertOrderDriverMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.InsertOrderDriverMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class InsertOrderDriverEvent extends InsertOrderDriverMessageHolder {

    public InsertOrderDriverEvent(RecordInfo ri) {
        super(ri);
    }
}
