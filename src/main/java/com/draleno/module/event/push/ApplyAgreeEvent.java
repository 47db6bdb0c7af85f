/*
 * Types a RecordInfo as an ApplyAgreeMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ApplyAgreeMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ApplyAgreeEvent extends ApplyAgreeMessageHolder {

    public ApplyAgreeEvent(RecordInfo ri) {
        super(ri);
    }
}
