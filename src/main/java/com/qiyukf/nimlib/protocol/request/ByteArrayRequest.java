/*
 * Request that packs a caller-given command code followed by a raw byte payload, and is always
 * sent as service 0x01 command 0x01.
 */
package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.biz.request.Request;
import com.qiyukf.nimlib.push.packet.pack.Packer;

public final class ByteArrayRequest extends Request {
    private int commandId;
    private byte[] payload;

    public ByteArrayRequest(int commandId, byte[] payload) {
        this.commandId = commandId;
        this.payload = payload;
    }

    @Override
    public final Packer pack() {
        Packer instance = new Packer();
        // The inner command code is part of the body, not the packet's command id, which stays
        // 0x01 for every instance.
        instance.put(commandId);
        instance.put(payload);
        return instance;
    }

    @Override
    public final byte getServiceId() {
        return (byte) 0x01;
    }

    @Override
    public final byte getCommandId() {
        return (byte) 0x01;
    }
}
