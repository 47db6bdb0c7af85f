/*
 * Types a RecordInfo as a CheckLoginMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.CheckLoginMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PersonalCheckLoginEvent extends CheckLoginMessageHolder {

    public PersonalCheckLoginEvent(RecordInfo ri) {
        super(ri);
    }
}
