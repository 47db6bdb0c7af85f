/*
 * Types a RecordInfo as a GoodsSourcePushDispatchMessageHolder, handing it unchanged to that
 * holder's constructor, adding nothing.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.GoodsSourcePushDispatchMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class GoodsSourcePushDispatchEvent extends GoodsSourcePushDispatchMessageHolder {

    public GoodsSourcePushDispatchEvent(RecordInfo ri) {
        super(ri);
    }
}
