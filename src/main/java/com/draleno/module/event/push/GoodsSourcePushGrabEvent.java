/*
 * Types a RecordInfo as a GoodsSourcePushGrabMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.GoodsSourcePushGrabMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class GoodsSourcePushGrabEvent extends GoodsSourcePushGrabMessageHolder {

    public GoodsSourcePushGrabEvent(RecordInfo ri) {
        super(ri);
    }
}
