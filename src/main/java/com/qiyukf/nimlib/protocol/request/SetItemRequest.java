/*
 * Request whose whole body is one Property, given through setItem before packing, and sent as
 * service 0x05 command 0x01. LoginSyncHandler uses it to put zero under two unread item keys.
 */
package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.biz.request.Request;
import com.qiyukf.nimlib.push.packet.marshal.Property;
import com.qiyukf.nimlib.push.packet.pack.Packer;

public final class SetItemRequest extends Request {

    private Property item;

    public final void setItem(Property item) {
        this.item = item;
    }

    @Override
    public final Packer pack() {
        return new Packer().put(item);
    }

    @Override
    public final byte getServiceId() {
        return 0x05;
    }

    @Override
    public final byte getCommandId() {
        return 0x01;
    }
}
