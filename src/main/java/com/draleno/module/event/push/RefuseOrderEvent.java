/*
 * Types a RecordInfo as a RefuceOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.RefuceOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class RefuseOrderEvent extends RefuceOrderMessageHolder {

    public RefuseOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
