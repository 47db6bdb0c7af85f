/*
 * Request with no body, sent as service 0x01 command 0x02; each pack call returns a new, empty
 * Packer.
 */
package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.biz.request.Request;
import com.qiyukf.nimlib.push.packet.pack.Packer;

public final class EmptyRequest extends Request {

    @Override
    public final Packer pack() {
        return new Packer();
    }

    @Override
    public final byte getServiceId() {
        return 0x01;
    }

    @Override
    public final byte getCommandId() {
        return 0x02;
    }
}
