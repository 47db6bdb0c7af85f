/*
 * Types a RecordInfo as an AuthticationRetreatMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.AuthticationRetreatMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class AuthenticationRetreatEvent extends AuthticationRetreatMessageHolder {

    public AuthenticationRetreatEvent(RecordInfo ri) {
        super(ri);
    }
}
