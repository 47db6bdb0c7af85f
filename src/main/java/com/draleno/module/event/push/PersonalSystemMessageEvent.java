/*
 * Types a RecordInfo as a SystemMessageHolder, handing it unchanged to that holder's constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.SystemMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PersonalSystemMessageEvent extends SystemMessageHolder {

    public PersonalSystemMessageEvent(RecordInfo ri) {
        super(ri);
    }
}
