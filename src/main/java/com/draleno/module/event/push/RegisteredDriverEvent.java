/*
 * Types a RecordInfo as a RegisteredDriverMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.RegisteredDriverMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class RegisteredDriverEvent extends RegisteredDriverMessageHolder {

    public RegisteredDriverEvent(RecordInfo ri) {
        super(ri);
    }
}
