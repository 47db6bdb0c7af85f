/*
 * Types a RecordInfo as a KaPayMessageHolder, handing it unchanged to its constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.KaPayMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class KaPayEvent extends KaPayMessageHolder {

    public KaPayEvent(RecordInfo ri) {
        super(ri);
    }
}
