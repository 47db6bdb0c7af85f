/*
 * Types a RecordInfo as a GoldDriverMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.GoldDriverMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class GoldDriverEvent extends GoldDriverMessageHolder {

    public GoldDriverEvent(RecordInfo ri) {
        super(ri);
    }
}
