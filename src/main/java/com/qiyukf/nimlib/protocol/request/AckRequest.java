/*
 * Request with an empty body, addressed as service 0x02 command 0x06; each pack call returns a
 * fresh, empty Packer.
 */
package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.biz.request.Request;
import com.qiyukf.nimlib.push.packet.pack.Packer;

public final class AckRequest extends Request {

    @Override
    public final Packer pack() {
        return new Packer();
    }

    @Override
    public final byte getServiceId() {
        return 0x02;
    }

    @Override
    public final byte getCommandId() {
        return 0x06;
    }
}
