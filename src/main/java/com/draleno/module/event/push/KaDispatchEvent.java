/*
 * Types a RecordInfo as a KaDispatchMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.KaDispatchMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class KaDispatchEvent extends KaDispatchMessageHolder {

    public KaDispatchEvent(RecordInfo ri) {
        super(ri);
    }
}
