/*
 * Types a RecordInfo as an OvertimePayMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.OvertimePayMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class OvertimePayEvent extends OvertimePayMessageHolder {

    public OvertimePayEvent(RecordInfo ri) {
        super(ri);
    }
}
