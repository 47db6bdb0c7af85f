/*
 * Types a RecordInfo as an AuthticationExpiredMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.AuthticationExpiredMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class AuthenticationExpiredEvent extends AuthticationExpiredMessageHolder {

    public AuthenticationExpiredEvent(RecordInfo ri) {
        super(ri);
    }
}
