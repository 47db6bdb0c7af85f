/*
 * Types a RecordInfo as an AddFreightMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.AddFreightMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class AddFreightEvent extends AddFreightMessageHolder {

    public AddFreightEvent(RecordInfo ri) {
        super(ri);
    }
}
