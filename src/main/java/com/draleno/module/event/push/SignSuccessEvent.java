/*
 * Types a RecordInfo as a SignSuccessMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.SignSuccessMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class SignSuccessEvent extends SignSuccessMessageHolder {

    public SignSuccessEvent(RecordInfo ri) {
        super(ri);
    }
}
