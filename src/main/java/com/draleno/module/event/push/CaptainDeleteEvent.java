/*
 * Types a RecordInfo as a CaptainDeleteMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.CaptainDeleteMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class CaptainDeleteEvent extends CaptainDeleteMessageHolder {

    public CaptainDeleteEvent(RecordInfo ri) {
        super(ri);
    }
}
