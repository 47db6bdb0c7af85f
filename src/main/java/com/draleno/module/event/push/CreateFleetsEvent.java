/*
 * Types a RecordInfo as a CreateFleetsMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.CreateFleetsMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class CreateFleetsEvent extends CreateFleetsMessageHolder {

    public CreateFleetsEvent(RecordInfo ri) {
        super(ri);
    }
}
