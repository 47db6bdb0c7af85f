/*
 * Request that packs a single Property as its whole body under service 0x02 command 0x02. The
 * field starts null and is passed to the Packer as is, so setItem has to be called before pack.
 */
package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.biz.request.Request;
import com.qiyukf.nimlib.push.packet.marshal.Property;
import com.qiyukf.nimlib.push.packet.pack.Packer;

public final class SingleItemRequest extends Request {
    private Property item;

    public final void setItem(Property item) {
        this.item = item;
    }

    @Override
    public final Packer pack() {
        Packer protocol = new Packer();
        protocol.put(item);
        return protocol;
    }

    @Override
    public final byte getServiceId() {
        return 0x02;
    }

    @Override
    public final byte getCommandId() {
        return 0x02;
    }
}
