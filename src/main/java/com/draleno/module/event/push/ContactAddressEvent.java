/*
 * Types a RecordInfo as a ContactAddressPushHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ContactAddressPushHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ContactAddressEvent extends ContactAddressPushHolder {

    public ContactAddressEvent(RecordInfo ri) {
        super(ri);
    }
}
