/*
 * Types a RecordInfo as a ShareSourceMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ShareSourceMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ShareSourceEvent extends ShareSourceMessageHolder {

    public ShareSourceEvent(RecordInfo ri) {
        super(ri);
    }
}
