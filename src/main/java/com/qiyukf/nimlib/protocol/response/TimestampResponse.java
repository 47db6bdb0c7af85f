/*
 * Decodes the reply for service 5 command 1, a single long creation time, which ServiceHandler
 * forwards to the service manager on success.
 */
package com.qiyukf.nimlib.protocol.response;

import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.biz.response.ResponseID;
import com.qiyukf.nimlib.push.packet.pack.Unpacker;

@ResponseID(service = 5, commands = "1")
public class TimestampResponse extends Response {
    private long createTime;

    @Override
    public final Unpacker unpack(Unpacker protocol) {
        createTime = protocol.getLong();

        return null;
    }

    public final long getCreateTime() {
        return createTime;
    }
}
