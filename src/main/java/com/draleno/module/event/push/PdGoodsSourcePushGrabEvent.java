/*
 * Types a RecordInfo as a PdGoodsSourcePushGrabMessageHolder, handing it unchanged to that
 * holder's constructor, adding nothing.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PdGoodsSourcePushGrabMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PdGoodsSourcePushGrabEvent extends PdGoodsSourcePushGrabMessageHolder {

    public PdGoodsSourcePushGrabEvent(RecordInfo ri) {
        super(ri);
    }
}
