/*
 * Decodes the reply registered for service 1 command 1 into a code, a byte payload and a
 * timestamp, read in that fixed order.
 */
package com.qiyukf.nimlib.protocol.response;

import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.biz.response.ResponseID;
import com.qiyukf.nimlib.push.packet.pack.Unpacker;

@ResponseID(service = 1, commands = "1")
public final class DataResponse extends Response {
    private int code;
    private byte[] payload;
    private long timestamp;

    @Override
    public final Unpacker unpack(Unpacker protocol) {
        code = protocol.getInt();
        payload = protocol.getBytes();
        timestamp = protocol.getLong();
        // Returns null, unlike PacketNotifyResponse, which returns an Unpacker over a rebuilt
        // packet.
        return null;
    }

    public final int getCode() {
        return code;
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
