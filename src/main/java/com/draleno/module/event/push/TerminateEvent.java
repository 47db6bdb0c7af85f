/*
 * Types a RecordInfo as a TerminateMessageHolder, handing it unchanged to its constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.TerminateMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class TerminateEvent extends TerminateMessageHolder {

    public TerminateEvent(RecordInfo ri) {
        super(ri);
    }
}
