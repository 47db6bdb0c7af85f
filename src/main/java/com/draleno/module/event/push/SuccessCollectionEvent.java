/*
 * Types a RecordInfo as a SuccessCollectionMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.SuccessCollectionMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class SuccessCollectionEvent extends SuccessCollectionMessageHolder {

    public SuccessCollectionEvent(RecordInfo ri) {
        super(ri);
    }
}
