/*
 * Types a RecordInfo as a KaDelegateToDriverMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.KaDelegateToDriverMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class KaDelegateToDriverEvent extends KaDelegateToDriverMessageHolder {

    public KaDelegateToDriverEvent(RecordInfo ri) {
        super(ri);
    }
}
