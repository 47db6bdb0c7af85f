/*
 * Types a RecordInfo as a PerformanceFailureMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PerformanceFailureMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PerformanceFailureEvent extends PerformanceFailureMessageHolder {

    public PerformanceFailureEvent(RecordInfo ri) {
        super(ri);
    }
}
