/*
 * Types a RecordInfo as a CaptainInvitationMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.CaptainInvitationMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class CaptainInvitationEvent extends CaptainInvitationMessageHolder {

    public CaptainInvitationEvent(RecordInfo ri) {
        super(ri);
    }
}
