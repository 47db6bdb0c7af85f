/*
 * Types a RecordInfo as a DisagreeMessageHolder, handing it unchanged to its constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.DisagreeMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class DisagreeEvent extends DisagreeMessageHolder {

    public DisagreeEvent(RecordInfo ri) {
        super(ri);
    }
}
