/*
 * Types a RecordInfo as an InvitationAgreeMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.InvitationAgreeMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class InvitationAgreeEvent extends InvitationAgreeMessageHolder {

    public InvitationAgreeEvent(RecordInfo ri) {
        super(ri);
    }
}
