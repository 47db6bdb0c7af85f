/*
 * Types a RecordInfo as an AddFavoriteMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.AddFavoriteMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class AddFavoriteEvent extends AddFavoriteMessageHolder {

    public AddFavoriteEvent(RecordInfo ri) {
        super(ri);
    }
}
