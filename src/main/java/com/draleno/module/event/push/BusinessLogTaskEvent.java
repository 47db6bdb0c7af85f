/*
 * Types a RecordInfo as a PullLogMessageHolder, handing it unchanged to that holder's constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PullLogMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class BusinessLogTaskEvent extends PullLogMessageHolder {

    public BusinessLogTaskEvent(RecordInfo ri) {
        super(ri);
    }
}
