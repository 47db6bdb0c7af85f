/*
 * Types a RecordInfo as an OutOfOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.OutOfOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class GoodsTailSourcePushEvent extends OutOfOrderMessageHolder {

    public GoodsTailSourcePushEvent(RecordInfo ri) {
        super(ri);
    }
}
