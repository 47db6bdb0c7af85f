/*
 * Types a RecordInfo as an AuthticationPassMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.AuthticationPassMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class AuthenticationPassEvent extends AuthticationPassMessageHolder {

    public AuthenticationPassEvent(RecordInfo ri) {
        super(ri);
    }
}
