/*
 * Types a RecordInfo as an UnsubscribeMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.UnsubscribeMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class UnsubscribeEvent extends UnsubscribeMessageHolder {

    public UnsubscribeEvent(RecordInfo ri) {
        super(ri);
    }
}
